package app.home.callbacks;

import com.brarelin.cspeed.ui.home.HomeFragment;

/**
 * BaseHiltFragment casts its generated component to this type to inject HomeFragment.
 */
public interface HomeFragmentInjector {
    void injectHomeFragment(HomeFragment fragment);
}
