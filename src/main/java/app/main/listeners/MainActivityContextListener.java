/*
 * Runs Hilt injection into the activity the first time its context becomes available.
 */
package app.main.listeners;

import android.content.Context;

import com.brarelin.cspeed.ui.main.MainActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public class MainActivityContextListener implements OnContextAvailableListener {
    public final BaseActivity activity;

    public MainActivityContextListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        BaseActivity activity = this.activity;

        if(activity.injected) {
            return;
        }

        // The flag is set before injecting, so a later context callback returns early instead of
        // injecting twice.
        activity.injected = true;
        // Both casts assume the activity is a MainActivity whose component implements
        // MainActivityInjector; any other type throws ClassCastException.
        MainActivityInjector component = (MainActivityInjector) activity.generatedComponent();
        MainActivity hiltActivity = (MainActivity) activity;
        component.injectMainActivity(hiltActivity);
    }
}
