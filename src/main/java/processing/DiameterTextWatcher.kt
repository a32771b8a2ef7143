package processing

import android.text.Editable
import android.text.TextWatcher
import com.brarelin.cspeed.ui.processing.ProcessingFragment

/** A diameter switches the form to the round shape; clearing it goes back to height and width. */
class DiameterTextWatcher(private val fragment: ProcessingFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        fragment.usesHeightAndWidth = s.isNullOrBlank()
    }
}
