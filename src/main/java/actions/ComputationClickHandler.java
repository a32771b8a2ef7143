/*
 * Handles clicks on the computation screen, the computation list and the quiz with one listener
 * type. Each constructor fixes kind and stores three objects that onClick casts back. Replay
 * restarts playback and the position updater. Fullscreen clears the view-model flags and launches
 * FullscreenActivity with the position, duration and speed. Delete starts DeleteSpeedTask in the
 * view model's scope and closes the dialog. A list item reports its computation id once, and a
 * quiz choice raises its elevation, reports a wrong answer and disables every choice.
 */
package actions;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelKt;

import com.brarelin.cspeed.R;
import com.brarelin.cspeed.databinding.ComputationItemBinding;
import com.brarelin.cspeed.databinding.FragmentComputationBinding;
import com.brarelin.cspeed.model.Computation;
import com.brarelin.cspeed.model.ComputationAndSpeeds;
import com.brarelin.cspeed.model.SpeedAndTimestamp;
import com.brarelin.cspeed.ui.computation.ComputationFragment;
import com.brarelin.cspeed.ui.computation.ComputationViewModel;
import com.brarelin.cspeed.ui.fullscreen.FullscreenActivity;
import com.google.android.exoplayer2.ExoPlayer;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.home.callbacks.EmptyClickListener;
import app.home.callbacks.OnItemClickListener;
import app.quiz.QuestionAdapter;

/**
 * Click listener shared by several screens; {@link #kind} selects which action runs
 * and how {@link #first}, {@link #second} and {@link #third} are interpreted.
 */
public final class ComputationClickHandler implements View.OnClickListener {
    /**
     * Set only by the constructors: 0 replay, 1 fullscreen, 2 delete, 3 list item, 4 quiz choice,
     * which the default branch handles.
     */
    public final int kind;
    /**
     * The types in first, second and third differ per kind, and each branch casts them back to the
     * types its constructor stored.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final void onClick(View view) {
        // Loop index used only by the quiz branch.
        int i = 0;
        switch (kind) {
            case 0:
                { // Replay Action
                    FragmentComputationBinding binding = (FragmentComputationBinding) third;
                    ComputationFragment fragment = (ComputationFragment) first;
                    PlaybackProgressUpdater progressUpdater = (PlaybackProgressUpdater) second;
                    // The play overlay and timeline are hidden before playback resumes; run() then
                    // updates the seek bar at once and reposts itself every 100 ms while the
                    // position is below initialPosition.
                    binding.playButton.setVisibility(View.GONE);
                    binding.playIcon.setVisibility(View.GONE);
                    binding.topTimeline.setVisibility(View.GONE);
                    fragment.resetSpeedSpinner();
                    // Clearing the end flag here means a later fullscreen launch sends the current
                    // position instead of the full duration.
                    fragment.isVideoEnded = false;
                    ExoPlayer player = fragment.player;
                    if (player != null) {
                        player.setPlayWhenReady(true);
                    }
                    progressUpdater.run();
                    return;
                }
            case 1:
                { // Open Fullscreen activity
                    ComputationFragment fragment = (ComputationFragment) first;
                    Computation computation = (Computation) second;
                    FragmentComputationBinding binding = (FragmentComputationBinding) third;
                    // Observers start ready-to-play only once isVideoReady and
                    // isTransitionCompleted are both TRUE, so clearing them makes that sequence
                    // wait for both to be set again.
                    fragment.getViewModel().isVideoReady.setValue(Boolean.FALSE);
                    fragment.getViewModel().isReadyToPlay.setValue(Boolean.FALSE);
                    fragment.getViewModel().isTransitionCompleted.setValue(Boolean.FALSE);
                    fragment.resetSpeedSpinner();
                    Intent intent = new Intent(fragment.getContext(), FullscreenActivity.class);
                    intent.putExtra("videoUri", computation.getVideoStringUri());
                    // initialPosition holds the video duration, which the computation observer
                    // stores there.
                    intent.putExtra("videoDuration", fragment.initialPosition);
                    intent.putExtra("maxTimeText", binding.maxTime.getText());
                    ExoPlayer player = fragment.player;
                    if (player != null) {
                        // At the end of the video the full duration is sent as progress. With no
                        // player, no progress extra is sent at all.
                        intent.putExtra("progress",
                                fragment.isVideoEnded ? player.getDuration() : player.getCurrentPosition());
                    }
                    intent.putExtra("videoIsAtEnd", fragment.isVideoEnded);
                    intent.putExtra("spinnerSelectedItem", binding.playbackSpeedSpinner.getSelectedItemPosition());
                    fragment.isVideoReady = false;
                    // ComputationFragmentCallbacks.onActivityResult reads "progress" and
                    // "spinnerSelectedItem" from a result intent, the same keys sent here.
                    fragment.activityResultLauncher.launch(intent, null);
                    return;
                }
            case 2:
                { // Deletion alert button
                    ComputationFragment fragment = (ComputationFragment) first;
                    SpeedAndTimestamp speedAndTimestamp = (SpeedAndTimestamp) third;
                    Dialog confirmationDialog = (Dialog) second;
                    ComputationViewModel model = fragment.getViewModel();
                    // The deletion runs in the view model's coroutine scope, and the dialog is
                    // dismissed right away without waiting for it to finish.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            new DeleteSpeedTask(model, speedAndTimestamp, null));
                    confirmationDialog.dismiss();
                    return;
                }
            case 3:
                {
                    OnItemClickListener clickListener = (OnItemClickListener) third;
                    ComputationAndSpeeds computationAndSpeeds = (ComputationAndSpeeds) first;
                    ComputationItemBinding itemBinding = (ComputationItemBinding) second;
                    // Only the computation id is passed on, taken from the item's Computation.
                    clickListener.onItemClick(view, computationAndSpeeds.getComputation().getId());
                    // Further clicks on the item are ignored.
                    itemBinding.itemContainer.setOnClickListener(EmptyClickListener.INSTANCE);
                    return;
                }
            default:
                {
                    QuestionAdapter.QuestionViewHolder questionViewHolder = (QuestionAdapter.QuestionViewHolder) third;
                    QuestionAdapter questionAdapter = (QuestionAdapter) first;
                    ImageView[] choices = (ImageView[]) second;
                    Context context = questionViewHolder.view.getContext();
                    // 4.0F is the fallback when no context or resources are available to read the
                    // pressed elevation from.
                    float elevation = 4.0F;
                    if (context != null) {
                        Resources resources = context.getResources();
                        if (resources != null) {
                            elevation = resources.getDimension(R.dimen.pressed_choice_elevation);
                        }
                    }
                    view.setElevation(elevation);
                    // This branch always reports a wrong answer, whichever choice was pressed.
                    questionAdapter.callback.onWrongAnswer();
                    // Only one choice can be picked.
                    int length = choices.length;
                    // Every choice loses its listener, the pressed one included, so only one
                    // answer counts.
                    while (i < length) {
                        ImageView choice = choices[i];
                        i++;
                        choice.setOnClickListener(null);
                    }
                    return;
                }
        }
    }

    /**
     * Each constructor sets kind and places its arguments in the slots its onClick branch reads.
     * The argument order differs from the slot order; for example, the replay binding goes to
     * third.
     */
    public ComputationClickHandler(ComputationFragment fragment, Computation computation, FragmentComputationBinding binding) {
        kind = 1;
        this.first = fragment;
        this.second = computation;
        this.third = binding;
    }

    public ComputationClickHandler(ComputationFragment fragment, SpeedAndTimestamp speedAndTimestamp, Dialog confirmationDialog) {
        kind = 2;
        this.first = fragment;
        this.third = speedAndTimestamp;
        this.second = confirmationDialog;
    }

    public ComputationClickHandler(FragmentComputationBinding binding, ComputationFragment fragment, PlaybackProgressUpdater progressUpdater) {
        kind = 0;
        this.third = binding;
        this.first = fragment;
        this.second = progressUpdater;
    }

    public ComputationClickHandler(OnItemClickListener clickListener, ComputationAndSpeeds computationAndSpeeds, ComputationItemBinding itemBinding) {
        kind = 3;
        this.third = clickListener;
        this.first = computationAndSpeeds;
        this.second = itemBinding;
    }

    public ComputationClickHandler(QuestionAdapter.QuestionViewHolder questionViewHolder, QuestionAdapter questionAdapter, ImageView[] choices) {
        kind = 4;
        this.third = questionViewHolder;
        this.first = questionAdapter;
        this.second = choices;
    }
}
