package app.main.listeners;

import com.brarelin.cspeed.ui.main.MainActivity;

/**
 * MainActivityContextListener casts the activity's generated component to this type to inject MainActivity.
 */
public interface MainActivityInjector {

    void injectMainActivity(MainActivity activity);

}
