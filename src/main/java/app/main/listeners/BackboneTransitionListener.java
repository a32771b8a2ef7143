/*
 * Advances MainActivity through a three-step backbone and wings sequence on each completed
 * MotionLayout transition, choosing the step from the activity's isAnimating flag and this
 * listener's scrimArmed flag. First, it sets the end-to-start backbone drawable and registers
 * WingsStartCallback. Next, it restarts the cached drawable, registers WingsLastEndCallback and
 * arms the scrim click. Last, once wingsLayout is at R.id.start, it reverses the ladybug layout
 * and plays the scrim container from end to start.
 */
package app.main.listeners;

import androidx.constraintlayout.motion.widget.MotionLayout;

import app.download.ViewHelpersKt;
import timber.log.Timber;

import com.brarelin.cspeed.R;
import com.brarelin.cspeed.ui.main.MainActivity;

public final class BackboneTransitionListener implements MotionLayout.TransitionListener {


    public final MainActivity activity;

    /**
     * Set when the scrim click is armed and cleared by the final step; it decides which completion
     * branch runs.
     */
    public boolean scrimArmed;

    public BackboneTransitionListener(MainActivity activity) {
        this.activity = activity;
    }





    @Override
    public void onTransitionChange(MotionLayout layout, int startId, int endId, float progress) {
    }


    @Override
    public void onTransitionStarted(MotionLayout layout, int startId, int endId) {
    }

    @Override
    public void onTransitionTrigger(MotionLayout layout, int triggerId, boolean positive, float progress) {
    }

    @Override
    public void onTransitionCompleted(MotionLayout layout, int currentId) {
        Timber.d("wings are done");
        if (activity.isAnimating) {
            activity.cachedDrawable = ViewHelpersKt.setAnimatedIcon(R.drawable.avd_anim_backbone_end_to_start,
                    activity.backboneImageView,
                    activity, false);
            activity.cachedDrawable.registerAnimationCallback(new WingsStartCallback(activity));
            activity.cachedDrawable.start();
            // Cleared so the next completion takes the scrim-arming branch.
            activity.isAnimating = false;
        }
        else if (!scrimArmed) {
            activity.cachedDrawable.start();
            activity.cachedDrawable.registerAnimationCallback(new WingsLastEndCallback(activity));
            activity.scrimView.setOnClickListener(new ClickListener(activity, 8));
            scrimArmed = true;
        }
        else if ((activity.wingsLayout.getCurrentState() == R.id.start) && scrimArmed) {
            activity.getLadybugLayout().transitionToStart();
            scrimArmed = false;
            activity.wingsLayout.setOnClickListener(new ClickListener(activity, 9));
            activity.scrimViewContainer.setTransition(R.id.end, R.id.start);
            activity.scrimViewContainer.transitionToEnd();
        }
    }




}
