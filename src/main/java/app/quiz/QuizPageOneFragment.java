/*
 * First quiz page: it inflates its layout and gives its button a ClickAction built from this
 * fragment.
 */
package app.quiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import actions.ClickAction;

import com.brarelin.cspeed.R;

public final class QuizPageOneFragment extends Fragment {
    /**
     * Position at which QuizPagerAdapter creates this page.
     */
    public static final int PAGE_ONE_INDEX = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_quiz_page_one, container, false);
        ((Button) root.findViewById(R.id.quiz_page_one_button)).setOnClickListener(new ClickAction(this));
        return root;
    }
}
