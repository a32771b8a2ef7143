/*
 * Runs a new StartBackboneAnimation at once, so the start-to-end backbone drawable is set
 * synchronously, then removes that runnable from backboneImageView's callbacks.
 */
package app.main.listeners;

import com.brarelin.cspeed.ui.main.MainActivity;

public final class RemoveBackboneCallback implements Runnable {

    public final MainActivity activity;


    public RemoveBackboneCallback(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void run() {

        Runnable r = new StartBackboneAnimation(activity);
        r.run();
        activity.backboneImageView.removeCallbacks(r);
    }

}
