/*
 * Adapter over exactly two pages that already exist in the container: position 0 maps to
 * logo_layout and any other position to nav_bar_layout. Pages are looked up, not inflated. The
 * view itself serves as the page key, which isViewFromObject compares by equality.
 */
package app.main.listeners;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.brarelin.cspeed.R;

import kotlin.jvm.internal.Intrinsics;

public final class NavPagerAdapter extends PagerAdapter {

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = container.findViewById(position == 0 ? R.id.logo_layout :
                R.id.nav_bar_layout);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return Intrinsics.areEqual(view, object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The pages are existing views of the container, so nothing is removed.
    }

    @Override
    public int getCount() {
        return 2;
    }

}
