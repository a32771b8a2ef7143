// Stand-in for the private state of ExoPlayer's ExoPlayerImpl and for the package-private types its
// playback-info update reads (ExoPlayerImplInternal.PlaybackInfoUpdate, PlaybackInfo,
// PlaylistTimeline, ExoPlayerImpl.MediaSourceHolderSnapshot), which cannot be reached outside the
// served exoplayer-core 2.14.2, as app/home/callbacks/DeferredAction kind 2 reads them.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.List;

/**
 * Holds only fields and abstract methods with no behaviour, so a reader sees exactly what a
 * subclass or caller stored there, and none of the library's own updating.
 */
public abstract class ExoPlayerImplState {
    public int pendingOperationAcks;
    public int pendingDiscontinuityReason;
    public boolean pendingDiscontinuity;
    public int pendingPlayWhenReadyChangeReason;
    public PlaybackInfo playbackInfo;
    public int maskingWindowIndex;
    public long maskingWindowPositionMs;
    public List<MediaSourceHolderSnapshot> mediaSourceHolderSnapshots;

    public abstract long periodPositionUsToWindowPositionUs(Timeline timeline, MediaSource.MediaPeriodId periodId, long positionUs);

    public abstract void updatePlaybackInfo(PlaybackInfo playbackInfo, int timelineChangeReason, int playWhenReadyChangeReason,
            boolean seekProcessed, boolean positionDiscontinuity, int discontinuityReason, long discontinuityWindowStartPositionUs,
            int oldMaskingWindowIndex);

    public static final class PlaybackInfoUpdate {
        public PlaybackInfo playbackInfo;
        public int operationAcks;
        public boolean positionDiscontinuity;
        public int discontinuityReason;
        public boolean hasPlayWhenReadyChangeReason;
        public int playWhenReadyChangeReason;
    }

    public static final class PlaybackInfo {
        public Timeline timeline;
        public MediaSource.MediaPeriodId periodId;
        public long discontinuityStartPositionUs;
        public long positionUs;
    }

    public abstract static class PlaylistTimeline extends Timeline {
        public Timeline[] timelines;
    }

    public static final class MediaSourceHolderSnapshot {
        public Timeline timeline;
    }
}
