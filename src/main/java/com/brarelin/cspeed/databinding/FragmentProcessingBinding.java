/*
 * Looks up the processing screen's views by id inside a root that has already been inflated and is
 * passed to bind, and exposes that root through getRoot.
 */
package com.brarelin.cspeed.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.brarelin.cspeed.R;

/** View binding of fragment_processing. */
public final class FragmentProcessingBinding {
    /**
     * Private and reached only through getRoot.
     */
    private final View rootView;
    public final FrameLayout dimensShapeLayout;
    public final TextView watchExample, moreText;
    public final EditText diameterEditText, heightEditText, widthEditText;
    public final Spinner dimenUnitSpinner, speedUnitSpinner;
    public final Button computeButton;

    /**
     * Each lookup runs once here; the fields then hold the views for the binding's lifetime.
     */
    private FragmentProcessingBinding(View rootView) {
        this.rootView = rootView;
        dimensShapeLayout = rootView.findViewById(R.id.dimens_shape_layout);
        watchExample = rootView.findViewById(R.id.watch_example);
        moreText = rootView.findViewById(R.id.more_text);
        diameterEditText = rootView.findViewById(R.id.diameter_edit_text);
        heightEditText = rootView.findViewById(R.id.height_edit_text);
        widthEditText = rootView.findViewById(R.id.width_edit_text);
        dimenUnitSpinner = rootView.findViewById(R.id.dimen_unit_spinner);
        speedUnitSpinner = rootView.findViewById(R.id.speed_unit_spinner);
        computeButton = rootView.findViewById(R.id.compute_button);
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * Inflation is left to the caller; bind only searches the given view, which must hold the
     * fragment_processing ids, or the lookups return null.
     */
    public static FragmentProcessingBinding bind(View rootView) {
        return new FragmentProcessingBinding(rootView);
    }
}
