package app.home.callbacks;

import android.media.MediaCodec;

import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;

import com.brarelin.cspeed.ui.home.HomeFragment;
import com.brarelin.cspeed.ui.trim.TrimFragment;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayerImplState;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RendererEventDispatchers;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.mediacodec.CodecCallbackState;
import com.google.android.exoplayer2.source.MaskingMediaPeriod;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import unidentified.RequestRunner;

/**
 * A Runnable whose kind is fixed by the constructor overload. The target and argument are cast per
 * kind, so each case must match the constructor that sets that kind. The RequestRunner constructor
 * sets kind 8, which falls to the default case.
 */
public final class DeferredAction implements Runnable {

    public final int kind;

    public final Object argument;

    public final Object target;

    @Override
    public final void run() {

        boolean positionChanged;
        switch (kind) {

            case 0:
                HomeFragment homeFragment = (HomeFragment)this.target;
                NavDirections action = (NavDirections)this.argument;

                // Runs through View.post in HomeResultCallback, so navigation happens on the main
                // thread.
                NavHostFragment.findNavController(homeFragment).navigate(action);
                break;
            case 1:
                TrimFragment trimFragment = (TrimFragment)this.target;
                NavDirections trimAction = (NavDirections)this.argument;

                try {
                    NavController controller = NavHostFragment.findNavController(trimFragment);
                    controller.navigate(trimAction);
                } catch (IllegalArgumentException unused) {
                    NavController upController = NavHostFragment.findNavController(trimFragment);
                    // Navigate up, then retry from there.
                    upController.navigateUp();
                    // The retry is outside the try, so a second IllegalArgumentException leaves
                    // run().
                    upController.navigate(trimAction);
                }
                break;

            case 2:
                ExoPlayerImplState player = (ExoPlayerImplState)this.target;
                ExoPlayerImplState.PlaybackInfoUpdate update = (ExoPlayerImplState.PlaybackInfoUpdate)this.argument;

                // Subtracts this update's operationAcks from pendingOperationAcks. The timeline
                // work runs only when it reaches zero: with 3 pending and 2 acks, 1 stays pending
                // and only the flags below are recorded.
                int remaining = player.pendingOperationAcks -= update.operationAcks;
                if (update.positionDiscontinuity) {
                    player.pendingDiscontinuityReason = update.discontinuityReason;
                    player.pendingDiscontinuity = true;
                }
                if (update.hasPlayWhenReadyChangeReason) {
                    player.pendingPlayWhenReadyChangeReason = update.playWhenReadyChangeReason;
                }
                if (remaining == 0) {
                    Timeline newTimeline = update.playbackInfo.timeline;
                    // When the old timeline is not empty and the new one is, the masking window
                    // index is reset to -1 and its position to 0.
                    if (!player.playbackInfo.timeline.isEmpty() && newTimeline.isEmpty()) {
                        player.maskingWindowIndex = C.INDEX_UNSET;
                        player.maskingWindowPositionMs = 0L;
                    }
                    if (!newTimeline.isEmpty()) {
                        List newTimelines = Arrays.asList(((ExoPlayerImplState.PlaylistTimeline)newTimeline).timelines);
                        // The new timeline's child timelines must have one entry per media source
                        // holder snapshot before the pairwise copy.
                        Assertions.checkState(newTimelines.size() == player.mediaSourceHolderSnapshots.size());
                        for (int i = 0; i < newTimelines.size(); i++) {
                            player.mediaSourceHolderSnapshots.get(i).timeline = (Timeline)newTimelines.get(i);
                        }
                    }
                    positionChanged = false;
                    // Stays C.TIME_UNSET (Long.MIN_VALUE + 1) unless a discontinuity is pending
                    // and the position changed.
                    long discontinuityWindowStartPositionUs = C.TIME_UNSET;
                    if (player.pendingDiscontinuity) {
                        // The position counts as changed when the period id differs from the
                        // current one or the discontinuity start differs from the current position.
                        if (!update.playbackInfo.periodId.equals(player.playbackInfo.periodId) || update.playbackInfo.discontinuityStartPositionUs != player.playbackInfo.positionUs) {
                            positionChanged = true;
                        }
                        if (positionChanged) {
                            // The window position is computed only for a non-empty timeline and a
                            // period that is not an ad; otherwise the start is taken as is.
                            if (!newTimeline.isEmpty() && !update.playbackInfo.periodId.isAd()) {
                                ExoPlayerImplState.PlaybackInfo playbackInfo = update.playbackInfo;
                                discontinuityWindowStartPositionUs = player.periodPositionUsToWindowPositionUs(newTimeline, playbackInfo.periodId, playbackInfo.discontinuityStartPositionUs);
                            } else {
                                discontinuityWindowStartPositionUs = update.playbackInfo.discontinuityStartPositionUs;
                            }
                        }
                    } else {
                        positionChanged = false;
                    }
                    // The pending flag is cleared before updatePlaybackInfo, so the next batch
                    // starts without it.
                    player.pendingDiscontinuity = false;
                    player.updatePlaybackInfo(update.playbackInfo, Player.TIMELINE_CHANGE_REASON_SOURCE_UPDATE, player.pendingPlayWhenReadyChangeReason, false, positionChanged, player.pendingDiscontinuityReason, discontinuityWindowStartPositionUs, C.INDEX_UNSET);
                }
                break;

            case 3:
                RendererEventDispatchers.Audio audioEvents = (RendererEventDispatchers.Audio)this.target;
                DecoderCounters counters = (DecoderCounters)this.argument;

                // Null holders fail here, before the listener is reached.
                Objects.requireNonNull(audioEvents);
                synchronized (counters) {
                }
                AudioRendererEventListener audioListener = audioEvents.listener;
                audioListener.onAudioDisabled(counters);
                break;

            case 4:
                DrmSessionEventListener.EventDispatcher drmEvents = (DrmSessionEventListener.EventDispatcher)this.target;
                DrmSessionEventListener drmListener = (DrmSessionEventListener)this.argument;

                drmListener.onDrmSessionReleased(drmEvents.windowIndex, drmEvents.mediaPeriodId);
                break;

            case 5:
                CodecCallbackState codecCallback = (CodecCallbackState)this.target;
                MediaCodec codec = (MediaCodec)this.argument;

                // Under the lock and only while not shut down, each run lowers the pending flush
                // count by one. With 2 pending the first run leaves 1 and does nothing more; the
                // next reaches 0, flushes and starts the codec.
                synchronized (codecCallback.lock) {
                    if (!codecCallback.shutDown) {
                        long pendingCount = codecCallback.pendingFlushCount - 1L;
                        codecCallback.pendingFlushCount = pendingCount;
                        if (pendingCount <= 0L) {
                            if (pendingCount < 0L) {
                                // Running more often than flushes are pending is recorded as the
                                // internal exception rather than thrown.
                                codecCallback.setInternalException(new IllegalStateException());
                            } else {
                                codecCallback.flushInternal();
                                if (codec != null) {
                                    try {
                                        codec.start();
                                    } catch (IllegalStateException e) {
                                        codecCallback.setInternalException(e);
                                    } catch (Exception e) {
                                        // Exceptions other than IllegalStateException are wrapped,
                                        // so an IllegalStateException is always recorded.
                                        codecCallback.setInternalException(new IllegalStateException(e));
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
                break;

            case 6:
                MaskingMediaPeriod.PrepareListener prepareListener = (MaskingMediaPeriod.PrepareListener)this.target;
                MediaSource.MediaPeriodId mediaPeriodId = (MediaSource.MediaPeriodId)this.argument;
                Objects.requireNonNull(prepareListener);
                throw null;

            case 7:
                RendererEventDispatchers.Video videoEvents = (RendererEventDispatchers.Video)this.target;
                DecoderCounters counters2 = (DecoderCounters)this.argument;

                Objects.requireNonNull(videoEvents);
                synchronized (counters2) {
                }
                VideoRendererEventListener videoListener = videoEvents.listener;
                videoListener.onVideoDisabled(counters2);
                break;

            default:
                RequestRunner runner = (RequestRunner)this.target;
                RequestRunner.Request request = (RequestRunner.Request)this.argument;

                Objects.requireNonNull(runner);
                // Kind 8 passes both fields of the request to the runner.
                runner.run(request.first, request.second);
                break;
        }
    }

    public DeferredAction(HomeFragment target, NavDirections argument) {
        kind = 0;
        this.target = target;
        this.argument = argument;
    }

    public DeferredAction(TrimFragment target, NavDirections argument) {
        kind = 1;
        this.target = target;
        this.argument = argument;
    }

    public DeferredAction(RendererEventDispatchers.Audio target, DecoderCounters argument) {
        kind = 3;
        this.target = target;
        this.argument = argument;
    }

    public DeferredAction(DrmSessionEventListener.EventDispatcher target, DrmSessionEventListener argument) {
        kind = 4;
        this.target = target;
        this.argument = argument;
    }

    public DeferredAction(ExoPlayerImplState target, ExoPlayerImplState.PlaybackInfoUpdate argument) {
        kind = 2;
        this.target = target;
        this.argument = argument;
    }

    public DeferredAction(CodecCallbackState target, MediaCodec argument) {
        kind = 5;
        this.target = target;
        this.argument = argument;
    }

    public DeferredAction(RendererEventDispatchers.Video target, DecoderCounters argument) {
        kind = 7;
        this.target = target;
        this.argument = argument;
    }

    public DeferredAction(RequestRunner target, RequestRunner.Request argument) {
        kind = 8;
        this.target = target;
        this.argument = argument;
    }
}
