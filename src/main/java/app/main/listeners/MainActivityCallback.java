package app.main.listeners;

import com.brarelin.cspeed.ui.main.MainActivity;

/**
 * Single-method hook that is handed the MainActivity instance.
 */
public interface MainActivityCallback {

    void onActivityReady(MainActivity activity);

}
