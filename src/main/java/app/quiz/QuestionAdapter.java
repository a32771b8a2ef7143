/*
 * Binds quiz questions to two-choice rows in a RecyclerView. Each bind looks up the row's two GIF
 * views and cross views and loads both GIFs. It gives the correct choice a ChoiceClickListener and
 * the other choice a ComputationClickHandler. The questions array starts empty, and it must hold
 * at least two entries before any row is bound.
 */
package app.quiz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import actions.ComputationClickHandler;

import com.brarelin.cspeed.R;

import java.io.IOException;
import java.io.UncheckedIOException;

import pl.droidsonroids.gif.GifDrawable;

public final class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.QuestionViewHolder> {
    public final QuestionCallback callback;
    /**
     * Public and mutable; the adapter sends no change notification when it is reassigned.
     */
    public Question[] questions;

    public QuestionAdapter(QuestionCallback callback) {
        this.callback = callback;
        questions = new Question[0];
    }

    @Override
    public int getItemCount() {
        // Fixed at two rows whatever questions.length is; with the initial empty array, binding
        // position 0 throws ArrayIndexOutOfBoundsException.
        return 2;
    }

    @Override
    public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        return new QuestionViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_two_choices, parent, false));
    }

    @Override
    public void onBindViewHolder(QuestionViewHolder holder, int position) {
        Question question = questions[position];
        // ChoiceClickListener goes on the correct choice only, so its answer is always correct.
        boolean isCorrect = true;
        ImageView firstChoice = holder.view.findViewById(R.id.first_choice_gif);
        ImageView secondChoice = holder.view.findViewById(R.id.second_choice_gif);
        ImageView firstChoiceCross = holder.view.findViewById(R.id.first_choice_cross);
        ImageView secondChoiceCross = holder.view.findViewById(R.id.second_choice_cross);
        ImageView[] choices = {firstChoice, secondChoice};
        ImageView[] choicesCrosses = {firstChoiceCross, secondChoiceCross};
        int answer = question.answer;
        // The answer is 1-based; this is the 0-based index of the other choice
        int wrongChoiceIndex = answer >= 2 ? answer - 2 : answer;
        ImageView correctChoice = choices[question.answer - 1];
        // Listeners are set on every bind, which restores them on a recycled row whose earlier
        // ChoiceClickListener cleared them.
        correctChoice.setOnClickListener(
                new ChoiceClickListener(holder, isCorrect, this, choicesCrosses, wrongChoiceIndex, choices));
        ImageView wrongChoice = choices[wrongChoiceIndex];
        wrongChoice.setOnClickListener(new ComputationClickHandler(holder, this, choices));
        // GifDrawable's constructor reads the raw resource and can throw IOException. It is
        // wrapped as unchecked because onBindViewHolder cannot declare it.
        try {
        firstChoice.setImageDrawable(
                new GifDrawable(holder.view.getContext().getResources(), question.firstChoiceGifDrawable));
        secondChoice.setImageDrawable(
                new GifDrawable(holder.view.getContext().getResources(), question.secondChoiceGifDrawable));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Inner row holder that keeps only the inflated root; binding finds the child views from it
     * each time.
     */
    public final class QuestionViewHolder extends RecyclerView.ViewHolder {
        public static final int ITEM_TYPE = 0;
        public final View view;

        public QuestionViewHolder(View view) {
            super(view);
            this.view = view;
        }
    }
}
