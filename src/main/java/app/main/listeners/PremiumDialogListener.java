/*
 * On a tap of the premium highlight, dismisses it, fills the premium toggle icon and shows the
 * premium dialog, asking the activity to build it first if absent.
 */
package app.main.listeners;

import android.app.Dialog;

import com.brarelin.cspeed.R;
import com.brarelin.cspeed.ui.main.MainActivity;
import com.getkeepsafe.taptargetview.TapTargetView;

public final class PremiumDialogListener extends TapTargetView.Listener {


    public final MainActivity activity;


    public PremiumDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTargetClick(TapTargetView view) {
        view.dismiss(true);
        activity.premiumToggle.setImageResource(R.drawable.ic_premium_filled);
        if (activity.premiumDialog == null)
            activity.showPremiumDialog();
        // Read again after showPremiumDialog, which may have set it; if still null, nothing is
        // shown.
        Dialog dialog = activity.premiumDialog;
        if (dialog != null) {
            dialog.show();
        }
    }


}
