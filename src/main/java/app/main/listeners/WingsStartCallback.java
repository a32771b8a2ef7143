package app.main.listeners;

import android.graphics.drawable.Drawable;

import com.brarelin.cspeed.R;
import com.brarelin.cspeed.ui.main.MainActivity;

/**
 * Handed to cachedDrawable.a after the end-to-start backbone animation. Passes R.id.start to
 * wingsLayout.J.
 */
public final class WingsStartCallback extends j1.c_2.a_2 {


    public final MainActivity activity;


    public WingsStartCallback(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void a(Drawable d) {
        activity.wingsLayout.J(R.id.start);


    }


}
