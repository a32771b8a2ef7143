/*
 * Dismiss handler for two dialogs, chosen by the constructor that built it. Kind 0 belongs to
 * MainActivity and restores the outline premium icon, and kind 1 belongs to TrimFragment and stops
 * the trim work. The single owner field is cast back according to kind, so the kind must match the
 * owner's type.
 */
package app.main.listeners;

import android.content.DialogInterface;
import android.widget.ImageView;

import com.brarelin.cspeed.R;
import com.brarelin.cspeed.ui.main.MainActivity;
import com.brarelin.cspeed.ui.trim.TrimFragment;
import com.arthenica.mobileffmpeg.FFmpeg;

import kotlinx.coroutines.Job;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object owner;

    public DismissListener(MainActivity owner) {
        this.kind = 0;
        this.owner = owner;
    }

    public DismissListener(TrimFragment owner) {
        this.kind = 1;
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (this.kind) {
            case 0: {
                MainActivity activity = (MainActivity) this.owner;
                ImageView premiumToggle = activity.premiumToggle;
                premiumToggle.setImageResource(R.drawable.ic_premium);
                return;
            }
            default: {
                TrimFragment fragment = (TrimFragment) this.owner;
                // The ID is read when the dialog is dismissed, not at construction, so it is the
                // execution ID current at that moment.
                long executionId = fragment.trimExecutionId;
                // Cancels the FFmpeg execution whose ID is read from the fragment's
                // trimExecutionId, so dismissing stops that run.
                FFmpeg.cancel(executionId);
                // The job that raises the dialog's wave stops with it.
                Job job = fragment.getViewModel().job;
                // The view model's job may be null, so it is cancelled only when present.
                if (job != null) {
                    job.cancel(null);
                }
                return;
            }
        }
    }

}
