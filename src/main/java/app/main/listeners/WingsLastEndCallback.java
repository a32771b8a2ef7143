package app.main.listeners;

import android.graphics.drawable.Drawable;

import com.brarelin.cspeed.R;
import com.brarelin.cspeed.ui.main.MainActivity;

/**
 * Handed to cachedDrawable.a when the scrim is armed. Passes R.id.lastEnd to wingsLayout.J.
 */
public final class WingsLastEndCallback extends j1.c_2.a_2 {


    public final MainActivity activity;

    public WingsLastEndCallback(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void a(Drawable d) {
        activity.wingsLayout.J(R.id.lastEnd);

    }


}
