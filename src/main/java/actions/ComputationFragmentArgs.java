package actions;

import android.os.Bundle;

import androidx.navigation.NavArgs;

public final class ComputationFragmentArgs implements NavArgs {
    public final long computationId;
    public final boolean showAnim;
    public final int itemPosition;

    public ComputationFragmentArgs(long computationId, boolean showAnim, int itemPosition) {
        this.computationId = computationId;
        this.showAnim = showAnim;
        this.itemPosition = itemPosition;
    }

    public static final ComputationFragmentArgs fromBundle(Bundle bundle) {
        // The class loader is set before any value is read from the bundle.
        bundle.setClassLoader(ComputationFragmentArgs.class.getClassLoader());
        // computationId is required; showAnim defaults to true and itemPosition to 0 when absent.
        if (!bundle.containsKey("computationId")) {
            throw new IllegalArgumentException("Required argument \"computationId\" is missing and does not have an android:defaultValue");
        }
        long computationId = bundle.getLong("computationId");
        boolean showAnim = bundle.containsKey("showAnim") ? bundle.getBoolean("showAnim") : true;
        int itemPosition = bundle.containsKey("itemPosition") ? bundle.getInt("itemPosition") : 0;
        return new ComputationFragmentArgs(computationId, showAnim, itemPosition);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ComputationFragmentArgs)) {
            return false;
        }
        ComputationFragmentArgs other = (ComputationFragmentArgs) o;
        if (computationId != other.computationId) {
            return false;
        }
        if (showAnim != other.showAnim) {
            return false;
        }
        return itemPosition == other.itemPosition;
    }

    @Override
    public int hashCode() {
        long computationId = this.computationId;
        int showAnimHash = this.showAnim ? 1 : 0;
        // Folds the long id into an int, then adds showAnim as 0 or 1. Id 5, showAnim true,
        // itemPosition 2 gives (5*31+1)*31+2 = 4838.
        return ((int) (computationId ^ computationId >>> 32) * 31 + showAnimHash) * 31 + itemPosition;
    }

    @Override
    public String toString() {
        return new StringBuilder("ComputationFragmentArgs(computationId=").append(computationId).append(", showAnim=")
                .append(showAnim).append(", itemPosition=").append(itemPosition).append(')').toString();
    }
}
