/*
 * Shows the quiz questions in a ViewPager2 that cannot be swiped, so the user cannot move past a
 * question by hand. Answers arrive through the QuestionCallback methods. Each call relabels the
 * shared button, replaces its ClickAction and makes it visible.
 */
package app.quiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import actions.ClickAction;

import com.brarelin.cspeed.R;

/**
 * The questions page: one question at a time; a correct answer offers the next question or, on the
 * last one, finishes the quiz; a wrong answer only closes it.
 */
public final class QuizPageTwoFragment extends Fragment implements QuestionCallback {
    public ViewPager2 questionsPager;
    public Button button;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_quiz_page_two, container, false);
        QuestionAdapter adapter = new QuestionAdapter(this);
        adapter.questions = new Question[]{
                new Question(R.raw.quiz_one_first, R.raw.quiz_one_second, 2),
                new Question(R.raw.quiz_two_first, R.raw.quiz_two_second, 1)};
        questionsPager = root.findViewById(R.id.quiz_questions_view_pager);
        questionsPager.setAdapter(adapter);
        // With user input off, the pager changes page only through code.
        questionsPager.setUserInputEnabled(false);
        button = root.findViewById(R.id.quiz_page_two_button);
        return root;
    }

    @Override
    public void onCorrectAnswer() {
        // With two questions the last index is 1: a correct answer on item 1 gives quiz_done, and
        // on item 0 gives quiz_next.
        boolean last = questionsPager.getCurrentItem() == questionsPager.getAdapter().getItemCount() - 1;
        button.setText(last ? R.string.quiz_done : R.string.quiz_next);
        // The listener is replaced on every answer, so the button never keeps the target of an
        // earlier answer.
        button.setOnClickListener(last ? new ClickAction(this) : new ClickAction(questionsPager));
        button.setVisibility(View.VISIBLE);
    }

    @Override
    public void onWrongAnswer() {
        button.setText(R.string.quiz_try_again);
        // The parent fragment must be a QuizDialogFragment with a dialog; otherwise the cast or
        // requireDialog throws.
        button.setOnClickListener(new ClickAction(((QuizDialogFragment) getParentFragment()).requireDialog()));
        button.setVisibility(View.VISIBLE);
    }
}
