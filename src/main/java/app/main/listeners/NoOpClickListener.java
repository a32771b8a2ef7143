package app.main.listeners;

import android.view.View;

import com.brarelin.cspeed.ui.main.MainActivity;

/**
 * A shared, stateless instance. It does nothing with a click apart from reading
 * MainActivity.isFirstLaunch.
 */
public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View it) {
        boolean isFirstLaunch = MainActivity.isFirstLaunch;
    }
}
