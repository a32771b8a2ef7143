/*
 * Builds the home screen's two navigation actions, one to the pick screen and one to the intro
 * screen. Neither carries arguments, so each returns an ActionOnlyNavDirections.
 */
package com.brarelin.cspeed.ui.home;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.brarelin.cspeed.R;

public final class HomeFragmentDirections {
    public static NavDirections actionFragmentHomeToPickFragment() {
        return new ActionOnlyNavDirections(R.id.action_fragmentHome_to_pickFragment);
    }

    public static NavDirections actionFragmentHomeToIntroFragment() {
        return new ActionOnlyNavDirections(R.id.action_fragmentHome_to_introFragment);
    }
}
