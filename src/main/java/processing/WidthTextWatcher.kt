package processing

import android.text.Editable
import android.text.TextWatcher
import com.brarelin.cspeed.ui.processing.ProcessingFragment
import kotlin.jvm.internal.Ref

/** Keeps the typed width while [sizeMode] is set; text that does not parse counts as 0. */
class WidthTextWatcher(private val sizeMode: Ref.BooleanRef, private val fragment: ProcessingFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        if (sizeMode.element) fragment.targetWidth = s.toString().toDoubleOrNull() ?: 0.0
    }
}
