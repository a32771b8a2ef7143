/*
 * Sets the start-to-end backbone animated vector on backboneImageView through setAnimatedIcon and
 * stores the returned drawable in the activity. BackboneTransitionListener later starts that
 * drawable and registers callbacks on it.
 */
package app.main.listeners;

import app.download.ViewHelpersKt;

import com.brarelin.cspeed.R;
import com.brarelin.cspeed.ui.main.MainActivity;

public final class StartBackboneAnimation implements Runnable {


    public final MainActivity activity;

    public StartBackboneAnimation(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.cachedDrawable = ViewHelpersKt.setAnimatedIcon(R.drawable.avd_anim_backbone_start_to_end,
                activity.backboneImageView,
                activity, false);
    }


}
