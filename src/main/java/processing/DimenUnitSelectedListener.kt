/*
 * Stores the unit chosen in the spinner on the fragment, using the key at the same position in
 * UnitConverter.UNIT_FACTORS.
 */
package processing

import android.view.View
import android.widget.AdapterView
import app.download.UnitConverter
import com.brarelin.cspeed.databinding.FragmentProcessingBinding
import com.brarelin.cspeed.ui.processing.ProcessingFragment
import kotlin.jvm.internal.Ref

/** The dimension-unit spinner: its entries are UnitConverter.UNIT_FACTORS' keys, in order. */
class DimenUnitSelectedListener(
    private val editMode: Ref.BooleanRef,
    private val sizeMode: Ref.BooleanRef,
    private val fragment: ProcessingFragment,
    private val binding: FragmentProcessingBinding
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // A position past the last key throws IndexOutOfBoundsException; position 0 gives the
        // first key.
        fragment.distanceUnit = UnitConverter.UNIT_FACTORS.keys.elementAt(position)
    }

    /**
     * When nothing is selected, the last unit stays in place.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
