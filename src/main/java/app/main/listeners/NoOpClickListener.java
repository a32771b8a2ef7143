package app.main.listeners;

import android.view.View;

/**
 * A shared, stateless instance. It does nothing with a click.
 */
public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
    }
}
