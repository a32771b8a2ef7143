package listeners;

import android.view.View;

import com.brarelin.cspeed.ui.fullscreen.FullscreenActivity;
import com.google.android.exoplayer2.ExoPlayer;

import kotlin.jvm.internal.Intrinsics;

/**
 * kind 0 closes the activity with a result; any other value pauses the preview.
 */
public final class FullscreenClickListener implements View.OnClickListener {
    public final int kind;
    public final FullscreenActivity activity;

    @Override
    public final void onClick(View view2) {
        switch (kind) {
            case 0:
                FullscreenActivity activity = this.activity;
                int i2 = FullscreenActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finishWithResult();
                break;
            default:
                FullscreenActivity activity2 = this.activity;
                int i3 = FullscreenActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                // A missing play button is skipped, but a missing timeline or player throws, after
                // the button is already shown.
                View view = activity2.playButton;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                View view3 = activity2.timelineLayout;
                if (view3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("timeline");
                    throw null;
                }
                view3.setVisibility(View.VISIBLE);
                ExoPlayer player = activity2.player;
                if (player == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("player");
                    throw null;
                }
                player.setPlayWhenReady(false);
                // A null token removes every pending callback and message on the handler,
                // cancelling any scheduled updates.
                activity2.handler.removeCallbacksAndMessages(null);
                break;
        }
    }

    public FullscreenClickListener(FullscreenActivity fullscreenActivity, int i2) {
        this.kind = i2;
        this.activity = fullscreenActivity;
    }
}
