/*
 * One click listener serves three screens: the constructor used sets kind, and onClick casts
 * target and extra back to the types that constructor took. Kind 0 resumes fullscreen playback and
 * then runs a progress callback. Kind 1 hides the keyboard and clears focus on a set of inputs.
 * Any other kind shows the trim play button, pauses the trim player and drops pending handler
 * work.
 */
package listeners;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.brarelin.cspeed.ui.fullscreen.FullscreenActivity;
import com.brarelin.cspeed.ui.processing.ProcessingFragment;
import com.brarelin.cspeed.ui.trim.TrimFragment;
import com.google.android.exoplayer2.ExoPlayer;

import databinding.TrimBinding;
import kotlin.jvm.internal.Intrinsics;
import app.download.ViewHelpersKt;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Either 0, 1 or 2, fixed by the constructor; onClick treats any value other than 0 or 1 as
     * the trim case.
     */
    public final int kind;
    /**
     * Untyped so each pairing fits one class; the casts in onClick hold only because the
     * constructor sets kind, target and extra together.
     */
    public final Object target;
    public final Object extra;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                FullscreenActivity activity = (FullscreenActivity) target;
                Runnable progressUpdater = (Runnable) extra;
                // The view is hidden and ended cleared before the player check, so
                // an uninitialized player throws with those changes already made.
                view.setVisibility(View.GONE);
                activity.ended = false;
                ExoPlayer player = activity.player;
                if (player == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("player");
                    // Never reached, since the call above always throws; it marks the branch as
                    // ending for the compiler.
                    throw null;
                }
                player.setPlayWhenReady(true);
                // The callback runs only after playback has been requested, so it sees a playing
                // player.
                progressUpdater.run();
                break;
            case 1:
                ProcessingFragment processingFragment = (ProcessingFragment) target;
                EditText[] textInputs = (EditText[]) extra;
                // The keyboard is hidden only when both the view and the activity are non-null;
                // focus is cleared on every input either way.
                View fragmentView = processingFragment.getView();
                if (fragmentView != null) {
                    FragmentActivity hostActivity = processingFragment.getActivity();
                    if (hostActivity != null)
                        ViewHelpersKt.hideKeyboard(hostActivity, fragmentView);
                }
                processingFragment.clearFocusOfAll(textInputs);
                break;
            default:
                TrimBinding trimBinding = (TrimBinding) target;
                TrimFragment trimFragment = (TrimFragment) extra;
                View playButton = trimBinding.playButton;
                // Unlike case 0, a null player is skipped instead of thrown on.
                playButton.setVisibility(View.VISIBLE);
                ExoPlayer trimPlayer = trimFragment.player;
                if (trimPlayer != null) {
                    trimPlayer.setPlayWhenReady(false);
                }
                // A null token removes every pending callback and message on the handler, so
                // queued work stops while paused.
                trimFragment.mainHandler.removeCallbacksAndMessages(null);
                break;
        }
    }

    public ActionClickListener(FullscreenActivity activity, Runnable progressUpdater) {
        this.kind = 0;
        this.target = activity;
        this.extra = progressUpdater;
    }

    public ActionClickListener(ProcessingFragment processingFragment, EditText[] textInputs) {
        this.kind = 1;
        this.target = processingFragment;
        this.extra = textInputs;
    }

    /**
     * kind 2 has no case of its own and is handled by default in onClick.
     */
    public ActionClickListener(TrimBinding trimBinding, TrimFragment trimFragment) {
        this.kind = 2;
        this.target = trimBinding;
        this.extra = trimFragment;
    }
}
