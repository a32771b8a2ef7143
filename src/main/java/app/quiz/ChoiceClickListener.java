/*
 * Handles a tap on one choice of a two-choice quiz row. It raises the tapped view, reports a
 * correct or wrong answer to the adapter's callback, and reveals the cross over the choice at
 * wrongChoiceIndex with a circular animation. It then removes the click listeners from every view
 * in choices, so the row takes no second answer until it is bound again.
 */
package app.quiz;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.ImageView;

import app.download.ViewHelpersKt;
import app.quiz.QuestionAdapter.QuestionViewHolder;

import com.brarelin.cspeed.R;

public final class ChoiceClickListener implements View.OnClickListener {
    public final QuestionViewHolder holder;
    public final boolean isCorrect;
    public final QuestionAdapter adapter;
    public final ImageView[] choicesCrosses;
    public final int wrongChoiceIndex;
    public final ImageView[] choices;

    public ChoiceClickListener(
            QuestionViewHolder holder,
            boolean isCorrect,
            QuestionAdapter adapter,
            ImageView[] choicesCrosses,
            int wrongChoiceIndex,
            ImageView[] choices) {
        this.holder = holder;
        this.isCorrect = isCorrect;
        this.adapter = adapter;
        this.choicesCrosses = choicesCrosses;
        this.wrongChoiceIndex = wrongChoiceIndex;
        this.choices = choices;
    }

    @Override
    public final void onClick(View view) {
        // Fallback used when the row's view has no context or resources; otherwise the
        // pressed_choice_elevation dimension, which getDimension returns in pixels, replaces it.
        float elevation = 4.0f;
        Context context = holder.view.getContext();
        if (context != null) {
            Resources resources = context.getResources();
            if (resources != null) {
                elevation = resources.getDimension(R.dimen.pressed_choice_elevation);
            }
        }
        view.setElevation(elevation);

        if (isCorrect) {
            adapter.callback.onCorrectAnswer();
        } else {
            adapter.callback.onWrongAnswer();
        }

        // wrongChoiceIndex must be 0 or 1 to index the two-element crosses array; QuestionAdapter
        // derives it from the question's 1-based answer.
        View wrongChoiceCross = choicesCrosses[wrongChoiceIndex];
        // The reveal grows from the cross's centre to hypot(cx, cy), the distance to a corner, so
        // it covers the whole view; e.g. a 100x60 view gives centre (50,30) and an end radius of
        // about 58.3. Odd sizes round the centre down.
        int centerX = wrongChoiceCross.getWidth() / 2;
        int centerY = wrongChoiceCross.getHeight() / 2;
        Animator circularReveal = ViewAnimationUtils.createCircularReveal(
                wrongChoiceCross,
                centerX,
                centerY,
                0.0f,
                (float) Math.hypot(centerX, centerY));
        ViewHelpersKt.setVisible(wrongChoiceCross);
        circularReveal.start();

        // Clearing both choices, including the one that holds a ComputationClickHandler, means
        // further taps on this row do nothing.
        for (ImageView choice : choices) {
            choice.setOnClickListener(null);
        }
    }
}
