/*
 * Animation callback that, when the end-to-start backbone animation ends, animates wingsLayout
 * back to R.id.start. That is the state BackboneTransitionListener's reset branch checks for. The
 * drawable argument is ignored.
 */
package app.main.listeners;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.brarelin.cspeed.R;
import com.brarelin.cspeed.ui.main.MainActivity;

/**
 * Handed to cachedDrawable.registerAnimationCallback after the end-to-start backbone animation. Passes R.id.start to
 * wingsLayout.transitionToState.
 */
public final class WingsStartCallback extends Animatable2Compat.AnimationCallback {


    public final MainActivity activity;


    public WingsStartCallback(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onAnimationEnd(Drawable d) {
        activity.wingsLayout.transitionToState(R.id.start);


    }


}
