/*
 * Acts as one shared callback object with several roles. It builds MPEG transport-stream
 * extractors for ExoPlayer, takes metadata and rewarded-ad reward callbacks without acting on
 * them, and rebuilds a bundle-backed object chosen by kind. The kind, fixed at construction,
 * changes only what fromBundle returns. The preset instances FIRST to FIFTH carry kinds 0, 1, 2, 3
 * and 5. createExtractors returns a new one-element array on each call, and the overload that
 * takes a uri and headers delegates to it.
 */
package ui.processing;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.DefaultTsPayloadReaderFactory;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.util.TimestampAdjuster;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.List;
import java.util.Map;

public final class ExtractorFactory
        implements MetadataOutput,
        ExtractorsFactory,
        OnUserEarnedRewardListener {

    public static final ExtractorFactory FIRST = new ExtractorFactory(0);
    public static final ExtractorFactory SECOND = new ExtractorFactory(1);
    public static final ExtractorFactory THIRD = new ExtractorFactory(2);
    public static final ExtractorFactory FOURTH = new ExtractorFactory(3);
    public static final ExtractorFactory FIFTH = new ExtractorFactory(5);
    /**
     * Only the value 1 is matched in fromBundle, and every other value falls through to the
     * default track selection parameters.
     */
    public final int kind;

    public ExtractorFactory(int kind) {
        this.kind = kind;
    }


    /**
     * Left empty, so an earned reward has no effect here; RewardedAdLoadCallback passes FIRST as
     * its reward listener.
     */
    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
    }

    @Override
    public void onMetadata(Metadata metadata) {
    }

    /**
     * Example: SECOND (kind 1) restores a Player.PositionInfo from the bundle, while FIRST or
     * FIFTH ignore the bundle and return the shared defaults.
     */
    public Object fromBundle(Bundle bundle) {
        switch (kind) {


            case 1:
                return Player.PositionInfo.CREATOR.fromBundle(bundle);
        }
        // TrackSelectionParameters has no bundle form in ExoPlayer 2.14.2: the defaults.
        return TrackSelectionParameters.DEFAULT_WITHOUT_CONTEXT;
    }

    @Override
    public Extractor[] createExtractors() {
        // A fresh TsExtractor with its own TimestampAdjuster is made per call, so no two
        // extractions share timestamp state.
        return new Extractor[]{
                new TsExtractor(
                        1,
                        new TimestampAdjuster(0L),
                        new DefaultTsPayloadReaderFactory(0), 112800),
        };
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map<String, List<String>> map) {
        // The uri and headers do not change the extractors this factory builds.
        return createExtractors();
    }
}
