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

/**
 * kind is fixed by the constructor used and decides how target and extra are cast: 0 is
 * FullscreenActivity and Runnable, 1 ProcessingFragment and EditText array, 2 TrimBinding and
 * TrimFragment.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                FullscreenActivity activity = (FullscreenActivity) target;
                Runnable updateThumbTask = (Runnable) extra;
                int i = FullscreenActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(updateThumbTask, "$updateThumbTask");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                // 8 is View.GONE. The view is hidden and ended cleared before the player check, so
                // an uninitialized player throws with those changes already made.
                view.setVisibility(8);
                activity.ended = false;
                ExoPlayer player = activity.player;
                if (player == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("player");
                    throw null;
                }
                player.setPlayWhenReady(true);
                updateThumbTask.run();
                break;
            case 1:
                ProcessingFragment processingFragment = (ProcessingFragment) target;
                EditText[] editTextArr = (EditText[]) extra;
                Intrinsics.checkNotNullParameter(processingFragment, "this$0");
                Intrinsics.checkNotNullParameter(editTextArr, "$textInputs");
                // The keyboard is hidden only when both the view and the activity are non-null;
                // focus is cleared on every input either way.
                View view2 = processingFragment.getView();
                if (view2 != null) {
                    FragmentActivity I = processingFragment.getActivity();
                    if (I != null)
                        ViewHelpersKt.hideKeyboard(I, view2);
                }
                processingFragment.clearFocusOfAll(editTextArr);
                break;
            default:
                TrimBinding trimBinding = (TrimBinding) target;
                TrimFragment trimFragment = (TrimFragment) extra;
                Intrinsics.checkNotNullParameter(trimBinding, "$binding");
                Intrinsics.checkNotNullParameter(trimFragment, "this$0");
                View view3 = trimBinding.playButton;
                Intrinsics.checkNotNullExpressionValue(view3, "binding.playButton");
                // 0 is View.VISIBLE. Unlike case 0, a null player is skipped instead of thrown on.
                view3.setVisibility(0);
                ExoPlayer player2 = trimFragment.player;
                if (player2 != null) {
                    player2.setPlayWhenReady(false);
                }
                // Runs even without a player; a null token removes all pending callbacks and
                // messages.
                trimFragment.mainHandler.removeCallbacksAndMessages(null);
                break;
        }
    }

    public ActionClickListener(FullscreenActivity fullscreenActivity, Runnable runnable) {
        this.kind = 0;
        this.target = fullscreenActivity;
        this.extra = runnable;
    }

    public ActionClickListener(ProcessingFragment processingFragment, EditText[] editTextArr) {
        this.kind = 1;
        this.target = processingFragment;
        this.extra = editTextArr;
    }

    public ActionClickListener(TrimBinding trimBinding, TrimFragment trimFragment) {
        this.kind = 2;
        this.target = trimBinding;
        this.extra = trimFragment;
    }
}
