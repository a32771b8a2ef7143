/*
 * Inflates fragment_home through inflate and looks each view up by id in the private constructor.
 * root and motionLayout name the same MotionLayout. The fields are set once and keep their views
 * for the binding's lifetime.
 */
package com.brarelin.cspeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.brarelin.cspeed.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** View binding of fragment_home; its root is the MotionLayout motion_layout. */
public final class FragmentHomeBinding {
    public final MotionLayout root, motionLayout;
    public final FloatingActionButton fabPick, fabRecord;
    public final View scrimView;
    public final RecyclerView computationsList;
    public final Button snackbarAction;
    public final TextView noComputationsText;
    public final ImageView noComputationsImage, loadingAnim;

    /**
     * Private, so a binding can only be built from a root that inflate has created.
     */
    private FragmentHomeBinding(MotionLayout root) {
        this.root = root;
        this.motionLayout = root;
        // findViewById returns null for an id the layout lacks, so a field here can be null if the
        // layout loses that view.
        this.fabPick = root.findViewById(R.id.fab_pick);
        this.fabRecord = root.findViewById(R.id.fab_record);
        this.scrimView = root.findViewById(R.id.scrim_view);
        this.computationsList = root.findViewById(R.id.computations_list);
        this.snackbarAction = root.findViewById(R.id.snackbar_action);
        this.noComputationsText = root.findViewById(R.id.no_computations_text);
        this.noComputationsImage = root.findViewById(R.id.no_computations_image);
        this.loadingAnim = root.findViewById(R.id.loading_anim);
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater) {
        // With no parent, the root tag's layout params are not applied, and the root must be a
        // MotionLayout or the cast throws.
        return new FragmentHomeBinding((MotionLayout) inflater.inflate(R.layout.fragment_home, null, false));
    }
}
