/*
 * Reads the home destination's arguments from a navigation Bundle, or takes them from the
 * constructor, into final fields that never change.
 */
package home;

import android.os.Bundle;

import androidx.navigation.NavArgs;

/** Arguments of the home destination: firstTime (default true) and itemPosition (default 0). */
public final class HomeFragmentArgs implements NavArgs {
    public final boolean firstTime;
    public final int itemPosition;

    public HomeFragmentArgs(boolean firstTime, int itemPosition) {
        this.firstTime = firstTime;
        this.itemPosition = itemPosition;
    }

    public static HomeFragmentArgs fromBundle(Bundle bundle) {
        bundle.setClassLoader(HomeFragmentArgs.class.getClassLoader());
        // Keys absent from the bundle get the defaults rather than failing.
        return new HomeFragmentArgs(bundle.getBoolean("firstTime", true), bundle.getInt("itemPosition", 0));
    }
}
