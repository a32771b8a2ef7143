/*
 * Animation callback that, when the drawable's animation ends, animates wingsLayout to
 * R.id.lastEnd rather than jumping there. The finished drawable passed in is ignored, and only the
 * activity's wingsLayout is touched.
 */
package app.main.listeners;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.brarelin.cspeed.R;
import com.brarelin.cspeed.ui.main.MainActivity;

/**
 * Handed to cachedDrawable.registerAnimationCallback when the scrim is armed. Passes R.id.lastEnd to wingsLayout.transitionToState.
 */
public final class WingsLastEndCallback extends Animatable2Compat.AnimationCallback {


    public final MainActivity activity;

    public WingsLastEndCallback(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onAnimationEnd(Drawable d) {
        activity.wingsLayout.transitionToState(R.id.lastEnd);

    }


}
