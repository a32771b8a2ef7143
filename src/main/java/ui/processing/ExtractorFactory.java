package ui.processing;

import android.net.Uri;
import android.os.Bundle;
import android.util.JsonReader;

import ads.Metadata;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;

import exoutil.BundleHelper;
import exoutil.TimestampAdjuster;
import extractors.Extractor;
import extractors.ExtractorsFactoryUtil;
import extractors.MediaExtractorsFactory;
import listeners.MetadataListener;
import playlists.JsonPlaylistParser;
import trackselection.TrackSelectionParameters;
import tsextractor.ExtractorWrapper;
import tsextractor.PayloadReaderFactory;

import java.io.IOException;
import java.util.Map;

/**
 * Kind only affects fromBundle. The shared instances use kinds 0, 1, 2, 3 and 5.
 */
public final class ExtractorFactory
        implements MetadataListener,
        Bundleable.Creator,
        MediaExtractorsFactory,
        HlsPlaylistTracker.Factory,
        JsonPlaylistParser.Parser {

    public static final ExtractorFactory FIRST = new ExtractorFactory(0);
    public static final ExtractorFactory SECOND = new ExtractorFactory(1);
    public static final ExtractorFactory THIRD = new ExtractorFactory(2);
    public static final ExtractorFactory FOURTH = new ExtractorFactory(3);
    public static final ExtractorFactory FIFTH = new ExtractorFactory(5);
    public final int kind;

    public ExtractorFactory(int i) {
        this.kind = i;
    }


    @Override
    public Object parseJson(JsonReader jsonReader) throws IOException {
        return JsonPlaylistParser.parse(jsonReader);
    }

    @Override
    public void onMetadata(Metadata metadata) {
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // Kind 1 restores a Player.PositionInfo. Every other kind falls through to
        // TrackSelectionParameters.
        switch (kind) {


            case 1:
                // The media item is stored as a nested bundle under field key 1.
                Bundle bundle2 = bundle.getBundle(Player.PositionInfo.keyForField(1));
                return new Player.PositionInfo(
                        null,
                        bundle.getInt(Player.PositionInfo.keyForField(0), -1),
                        BundleHelper.fromNullableBundle(MediaItem.CREATOR, bundle2),
                        null,
                        bundle.getInt(Player.PositionInfo.keyForField(2), -1),
                        bundle.getLong(Player.PositionInfo.keyForField(3), -9223372036854775807L),
                        bundle.getLong(Player.PositionInfo.keyForField(4), -9223372036854775807L),
                        bundle.getInt(Player.PositionInfo.keyForField(5), -1),
                        bundle.getInt(Player.PositionInfo.keyForField(6), -1));
        }
        Bundle bundle3 = bundle;
        return new TrackSelectionParameters(new TrackSelectionParameters.Builder(bundle3));
    }

    @Override
    public Extractor[] createExtractors() {
        // Each call returns a new array with a fresh extractor, so no extractor is shared between
        // sources.
        return new Extractor[]{
                new ExtractorWrapper(
                        1,
                        new TimestampAdjuster(0L),
                        new PayloadReaderFactory(0), 112800),
        };
    }

    @Override
    public Extractor[] createExtractorsForUri(Uri uri, Map map) {
        // This factory is passed to the shared helper, which builds the extractors for the given
        // uri.
        return ExtractorsFactoryUtil.createExtractorsForUri(this, uri, map);
    }
}
