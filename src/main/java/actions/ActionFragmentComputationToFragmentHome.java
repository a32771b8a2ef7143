/*
 * Describes the navigation from the computation screen to the home screen: the action id plus the
 * firstTime and itemPosition values, which getArguments packs into a Bundle. Two instances are
 * equal exactly when both values match, and hashCode and toString use the same two fields.
 */
package actions;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.brarelin.cspeed.R;

public final class ActionFragmentComputationToFragmentHome implements NavDirections {
    public final boolean firstTime;
    public final int itemPosition;

    /**
     * The no-argument form uses firstTime true and itemPosition 0.
     */
    public ActionFragmentComputationToFragmentHome() {
        firstTime = true;
        itemPosition = 0;
    }

    @Override
    public Bundle getArguments() {
        // Both values are always written under the keys "firstTime" and "itemPosition", defaults
        // included.
        Bundle bundle = new Bundle();
        bundle.putBoolean("firstTime", firstTime);
        bundle.putInt("itemPosition", itemPosition);
        return bundle;
    }

    public ActionFragmentComputationToFragmentHome(boolean firstTime, int itemPosition) {
        this.firstTime = firstTime;
        this.itemPosition = itemPosition;
    }

    @Override
    public int getActionId() {
        return R.id.action_fragmentComputation_to_fragmentHome;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ActionFragmentComputationToFragmentHome)) {
            return false;
        }
        ActionFragmentComputationToFragmentHome other = (ActionFragmentComputationToFragmentHome) o;
        if (firstTime != other.firstTime) {
            return false;
        }
        return itemPosition == other.itemPosition;
    }

    @Override
    public int hashCode() {
        // For example, firstTime true with itemPosition 3 gives 1 * 31 + 3 = 34, and firstTime
        // false with 3 gives 3.
        int firstTimeHash = this.firstTime ? 1 : 0;
        return firstTimeHash * 31 + itemPosition;
    }

    @Override
    public String toString() {
        return new StringBuilder("ActionFragmentComputationToFragmentHome(firstTime=").append(firstTime)
                .append(", itemPosition=").append(itemPosition).append(')').toString();
    }
}
