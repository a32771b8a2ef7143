/*
 * Feeds the intro pager a fresh TermsPageFragment made for each position.
 */
package app.ui.fragments;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/** The intro's two pages: terms (0) and privacy (1). */
public final class TermsPagerAdapter extends FragmentStateAdapter {
    public TermsPagerAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    public Fragment createFragment(int position) {
        return TermsPageFragment.newInstance(position);
    }

    @Override
    public int getItemCount() {
        // Fixed at two pages, positions 0 and 1.
        return 2;
    }
}
