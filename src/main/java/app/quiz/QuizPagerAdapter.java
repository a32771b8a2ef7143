/*
 * Supplies the quiz dialog's two pages to ViewPager2, creating a new fragment for each request:
 * position 0 gives QuizPageOneFragment and position 1 gives QuizPageTwoFragment.
 */
package app.quiz;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class QuizPagerAdapter extends FragmentStateAdapter {
    public QuizPagerAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case QuizPageOneFragment.PAGE_ONE_INDEX:
                return new QuizPageOneFragment();
            case 1:
                return new QuizPageTwoFragment();
            // Reached only for positions outside 0..1; ViewPager2 asks only for positions below
            // getItemCount.
            default:
                throw new IllegalArgumentException("No fragment");
        }
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
