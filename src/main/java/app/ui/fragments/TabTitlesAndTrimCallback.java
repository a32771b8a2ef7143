package app.ui.fragments;

import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.brarelin.cspeed.R;
import com.brarelin.cspeed.ui.trim.TrimFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.home.callbacks.DeferredAction;
import app.trim.ActionTrimFragmentToFragmentProcessing;
import es.dmoral.toasty.Toasty;

/**
 * kind 0 names the intro's tabs after its pages; kind 1 is the end of an ffmpeg trim
 * (TrimFragment): it closes the progress dialog and goes on to the processing screen with the
 * trimmed file, or tells that the trim failed; a cancelled trim ends quietly.
 */
public final class TabTitlesAndTrimCallback implements TabLayoutMediator.TabConfigurationStrategy, ExecuteCallback {
    public final int kind;
    public final Object target;

    public TabTitlesAndTrimCallback(View root) {
        this.kind = 0;
        this.target = root;
    }

    public TabTitlesAndTrimCallback(TrimFragment fragment) {
        this.kind = 1;
        this.target = fragment;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        tab.setText(position == 0 ? R.string.terms_tab : R.string.privacy_tab);
    }

    @Override
    public void apply(long executionId, int returnCode) {
        TrimFragment fragment = (TrimFragment) target;
        if (returnCode == Config.RETURN_CODE_CANCEL || !fragment.isAdded()) {
            return;
        }
        // A trim that succeeded has written all of the chosen duration, so the wave ends full.
        if (returnCode == Config.RETURN_CODE_SUCCESS && fragment.waveView != null) {
            fragment.waveView.setWaterLevelRatio(1f);
        }
        DialogFragment dialog = fragment.progressDialogFragment;
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
        if (returnCode == Config.RETURN_CODE_SUCCESS) {
            new DeferredAction(fragment, new ActionTrimFragmentToFragmentProcessing(fragment.file.getAbsolutePath())).run();
        } else {
            Toasty.error(fragment.requireContext(), fragment.getString(R.string.trim_failed), Toast.LENGTH_SHORT, true).show();
        }
    }
}
