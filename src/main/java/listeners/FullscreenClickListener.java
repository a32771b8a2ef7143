/*
 * Handles two fullscreen buttons picked by kind: 0 finishes the activity with a result, and any
 * other value pauses by showing the play button and timeline, pausing the player and clearing the
 * handler's queue.
 */
package listeners;

import android.view.View;

import com.brarelin.cspeed.ui.fullscreen.FullscreenActivity;
import com.google.android.exoplayer2.ExoPlayer;

import kotlin.jvm.internal.Intrinsics;

public final class FullscreenClickListener implements View.OnClickListener {
    public final int kind;
    public final FullscreenActivity activity;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.finishWithResult();
                break;
            default:
                View playButton = activity.playButton;
                // A missing play button is skipped, but the timeline and player checks below
                // throw; an uninitialized timeline leaves the button shown and playback running.
                if (playButton != null) {
                    playButton.setVisibility(View.VISIBLE);
                }
                View timeline = activity.timelineLayout;
                if (timeline == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("timeline");
                    throw null;
                }
                timeline.setVisibility(View.VISIBLE);
                ExoPlayer player = activity.player;
                if (player == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("player");
                    throw null;
                }
                player.setPlayWhenReady(false);
                activity.handler.removeCallbacksAndMessages(null);
                break;
        }
    }

    /**
     * kind is taken unchecked; only 0 selects finish, anything else pauses.
     */
    public FullscreenClickListener(FullscreenActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
