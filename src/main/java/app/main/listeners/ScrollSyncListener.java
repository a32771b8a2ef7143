/*
 * Keeps the premium toggle and the ladybug layout moving with the pager's horizontal scroll.
 */
package app.main.listeners;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.brarelin.cspeed.R;
import com.brarelin.cspeed.ui.main.LockedViewPager;
import com.brarelin.cspeed.ui.main.MainActivity;

public final class ScrollSyncListener implements ViewTreeObserver.OnScrollChangedListener {
    public final MainActivity activity;
    public final LockedViewPager viewPager;

    public ScrollSyncListener(MainActivity activity, LockedViewPager viewPager) {
        this.activity = activity;
        this.viewPager = viewPager;
    }


    @Override
    public final void onScrollChanged() {
        ViewGroup pager = this.activity.viewPager;

        int scrollX = pager.getScrollX();
        int width = pager.getWidth();
        float barHeight = this.viewPager.getResources().getDimension(R.dimen.app_bar_height);
        ImageView premiumToggle = this.activity.premiumToggle;

        float scrolled = (float) scrollX;
        // fraction is the scroll divided by the pager width. For example, width 1080, scrollX 540
        // and a bar height of 150 px give 0.5, so the toggle moves down 75 px and the ladybug
        // layout up 75 px. At scrollX 0 the toggle sits a full bar height down and the ladybug at
        // 0.
        float fraction = scrolled / (float) width;
        premiumToggle.setTranslationY((1.0F - fraction) * barHeight);
        this.activity.getLadybugLayout().setTranslationY(-barHeight * fraction);
    }
}
