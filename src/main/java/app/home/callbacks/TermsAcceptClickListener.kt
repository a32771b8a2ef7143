/*
 * Handles the accept button of the terms dialog. Only when the checkbox is checked does it store
 * TCAndPPAreAccepted as true, dismiss the dialog and have MainActivity load the banner ad; an
 * unchecked click does nothing.
 */
package app.home.callbacks

import android.app.Dialog
import android.view.View
import android.widget.CheckBox
import com.brarelin.cspeed.ui.home.HomeFragment
import com.brarelin.cspeed.ui.main.MainActivity

class TermsAcceptClickListener(
    val checkBox: CheckBox,
    val fragment: HomeFragment,
    val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (checkBox.isChecked) {
            // set this prefs to true
            val sharedPrefs = fragment.sharedPrefs
            // apply() writes the preference asynchronously, so the dialog closes without waiting
            // for the disk write.
            sharedPrefs.edit()
                .putBoolean("TCAndPPAreAccepted", true).apply()
            // close dialog
            dialog.dismiss()
            // then show banner and load it
            (fragment.activity as MainActivity).loadBannerAd()
        }
    }
}
