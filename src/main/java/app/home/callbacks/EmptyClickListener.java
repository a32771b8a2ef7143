/*
 * One shared INSTANCE whose onClick ignores every click, for views that need a listener but no
 * action.
 */
package app.home.callbacks;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener INSTANCE;

    static {
        INSTANCE = new EmptyClickListener();
    }

    @Override
    public final void onClick(View v) {
        // Does nothing.
    }
}
