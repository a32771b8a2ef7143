/*
 * Describes the navigation from the processing screen to the computation screen. It carries a
 * computation id, an animation flag and an item position. getArguments stores them under the keys
 * computationId, showAnim and itemPosition as long, boolean and int, which the destination must
 * read with the same keys and types. equals and hashCode both use all three fields, so equal
 * actions hash alike.
 */
package ui.processing;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.brarelin.cspeed.R;

public final class ProcessingToComputationAction implements NavDirections {
    public final long computationId;

    public final boolean showAnim;

    public final int itemPosition;

    public ProcessingToComputationAction(long computationId, boolean showAnim, int itemPosition) {
        this.computationId = computationId;

        this.showAnim = showAnim;
        this.itemPosition = itemPosition;
    }

    @Override
    public Bundle getArguments() {
        Bundle args = new Bundle();
        args.putLong("computationId", this.computationId);
        args.putBoolean("showAnim", this.showAnim);
        args.putInt("itemPosition", this.itemPosition);
        return args;
    }

    @Override
    public int getActionId() {
        // The navigation controller pairs this graph action id with the bundle from getArguments.
        return R.id.action_fragmentProcessing_to_fragmentComputation;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ProcessingToComputationAction)) return false;
        ProcessingToComputationAction that = (ProcessingToComputationAction) obj;
        if (this.computationId != that.computationId) return false;
        if (this.showAnim != that.showAnim) return false;
        if (this.itemPosition != that.itemPosition) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int showAnim = this.showAnim ? 1 : 0;
        // The long id is folded by XORing its high and low halves. Example: computationId 5,
        // showAnim false and itemPosition 0 give (5*31+0)*31+0 = 4805.
        return ((int) (this.computationId ^ (this.computationId >>> 32)) * 31 + showAnim) * 31 + this.itemPosition;
    }

    @Override
    public String toString() {
        return "ActionFragmentProcessingToFragmentComputation(" + "computationId=" + this.computationId + ", showAnim=" + this.showAnim + ", itemPosition=" + this.itemPosition + ")";
    }
}
