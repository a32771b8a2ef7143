/*
 * Shared, stateless click listener that ignores clicks; the wings use it to turn off their taps.
 */
package app.main.listeners;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    @Override
    public final void onClick(View view) {
    }
}
