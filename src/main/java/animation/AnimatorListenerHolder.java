/*
 * Keeps no state; the constructor takes a ValueAnimator update listener and stores nothing.
 */
package animation;

import android.animation.ValueAnimator;

public class AnimatorListenerHolder {

    public AnimatorListenerHolder(ValueAnimator.AnimatorUpdateListener listener) {

    }
}
