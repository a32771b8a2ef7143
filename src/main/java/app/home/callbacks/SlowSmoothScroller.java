/*
 * A RecyclerView smooth scroller with its own speed that stops with the target view at the start.
 */
package app.home.callbacks;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class SlowSmoothScroller extends LinearSmoothScroller {

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {

        // Milliseconds per pixel: at 420 dpi this is about 0.714 ms, so a 1000 px scroll takes
        // about 714 ms.
        return 300.0F / displayMetrics.densityDpi;
    }

    @Override
    public int getVerticalSnapPreference() {

        // snap the target view to the start
        return SNAP_TO_START;
    }

    public SlowSmoothScroller(Context context) {

        super(context);
    }
}
