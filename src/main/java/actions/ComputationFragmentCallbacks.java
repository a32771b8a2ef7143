/*
 * Reacts to the computation screen's data and to a returning activity result. Observer kind 0
 * takes the loaded Computation and sets up the thumbnail, timeline, ExoPlayer and the screen's
 * click and seek listeners. Kind 1 takes the speed list and fills the max, min and average texts,
 * the chart and the list. Kinds 2 and 3 watch isVideoReady and isTransitionCompleted and launch
 * ReadyToPlayTask once both are TRUE. The default kind reacts to isReadyToPlay by swapping the
 * thumbnail for the player and starting playback. onActivityResult restores the seek position and
 * speed selection.
 */
package actions;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelKt;

import com.brarelin.cspeed.R;
import com.brarelin.cspeed.databinding.FragmentComputationBinding;
import com.brarelin.cspeed.model.Computation;
import com.brarelin.cspeed.model.SpeedAndTimestamp;
import com.brarelin.cspeed.ui.computation.ComputationFragment;
import com.brarelin.cspeed.ui.computation.ComputationViewModel;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.List;

import app.download.ViewHelpersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import timber.log.Timber;
import util.VideoUtils;

/** Observers and activity result callback of {@link ComputationFragment}; {@link #kind} selects the observer. */
public final class ComputationFragmentCallbacks implements Observer, ActivityResultCallback {
    /**
     * Chooses the onChanged branch: 0 for the Computation, 1 for the speed list, 2 for
     * isVideoReady, 3 for isTransitionCompleted, and any other value for isReadyToPlay.
     */
    public final int kind;
    public final ComputationFragment fragment;

    @Override
    public void onActivityResult(Object output) {
        // Only a RESULT_OK result with a live view binding is applied; any other result leaves
        // position and speed as they were.
        ActivityResult result = (ActivityResult) output;
        if (result.getResultCode() == Activity.RESULT_OK) {
            FragmentComputationBinding binding = fragment.binding;
            if (binding != null) {
                Intent data = result.getData();
                // A missing intent gives position 0 and speed index 0, which is the start of the
                // video and the first spinner item.
                fragment.seekTarget = data != null ? data.getLongExtra("progress", 0L) : 0L;
                Intent data1 = result.getData();
                fragment.playbackSpeedIndex = data1 == null ? 0 : data1.getIntExtra("spinnerSelectedItem", 0);
                Timber.d("onActivityResult");
                Timber.d(String.valueOf(fragment.seekTarget));
                Timber.d(String.valueOf(fragment.playbackSpeedIndex));
                // Only the text, seek bar and spinner are moved to the returned values here; the
                // player is not told to seek in this method.
                binding.progressTime.setText(VideoUtils.formatTime(fragment.seekTarget));
                binding.seekBar.setProgress((int) fragment.seekTarget);
                binding.playbackSpeedSpinner.setSelection(fragment.playbackSpeedIndex);
            }
        }
    }

    @Override
    public void onChanged(Object value) {
        // Fallback unit for the chart when the computation or its unit is null.
        String speedUnit = "km/h";
        PlayerView playerView = null;
        switch (kind) {
            case 0:
                {
                    Computation computation = (Computation) value;
                    // The thumbnail and duration come from the video URI before any player exists,
                    // so the screen shows a still frame until the default branch shows the player.
                    Bitmap bitmap = VideoUtils.frameAt(fragment.requireContext(), Uri.parse(computation.getVideoStringUri()));
                    FragmentComputationBinding binding = fragment.binding;
                    if (binding != null) {
                        binding.thumbnail.setImageBitmap(bitmap);
                        // initialPosition receives the duration, which bounds the seek bar and
                        // ends PlaybackProgressUpdater's loop.
                        long duration = fragment.initialPosition = VideoUtils.duration(fragment.requireContext(), Uri.parse(computation.getVideoStringUri()));
                        binding.maxTime.setText(VideoUtils.formatTime(duration));
                        binding.seekBar.setMax((int) fragment.initialPosition);
                        // Running it now starts polling even before the player is assigned below.
                        // While fragment.player is null it reads position 0 and simply reposts,
                        // provided the duration is above 0.
                        PlaybackProgressUpdater progressUpdater = new PlaybackProgressUpdater(fragment, binding);
                        progressUpdater.run();
                        binding.playButton.setOnClickListener(new ComputationClickHandler(binding, fragment, progressUpdater));
                        // The player is prepared with the fragment as listener but not started;
                        // playWhenReady is set only on ready-to-play or replay.
                        ExoPlayer player = new SimpleExoPlayer.Builder(fragment.requireContext()).build();
                        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(computation.getVideoStringUri()));
                        player.setMediaItem(mediaItem);
                        player.prepare();
                        player.addListener(fragment);
                        fragment.player = player;
                        FragmentComputationBinding binding1 = fragment.binding;
                        if (binding1 != null) {
                            playerView = binding1.playerView;
                        }
                        if (playerView != null) {
                            playerView.setPlayer(player);
                        }
                        FragmentComputationBinding binding2 = fragment.binding;
                        if (binding2 != null) {
                            FrameLayout playerContainer = binding2.playerViewContainer;
                            playerContainer.requestFocus();
                            // A tap on the player container pauses playback and stops the progress
                            // loop.
                            playerContainer.setOnClickListener(new PauseClickListener(binding2, fragment));
                        }
                        FragmentComputationBinding binding3 = fragment.binding;
                        if (binding3 != null) {
                            binding3.seekBar.setOnSeekBarChangeListener(new SeekBarProgressListener(fragment, binding3));
                        }
                        FragmentComputationBinding binding4 = fragment.binding;
                        if (binding4 != null) {
                            binding4.fullscreen.setOnClickListener(new ComputationClickHandler(fragment, computation, binding4));
                        }
                        // The same unit label is used for max, min and average.
                        binding.maxUnit.setText(computation.getSpeedUnit());
                        binding.minUnit.setText(computation.getSpeedUnit());
                        binding.avgUnit.setText(computation.getSpeedUnit());
                    }
                    return;
                }
            case 1:
                {
                    List list = (List) value;
                    FragmentComputationBinding binding = fragment.binding;
                    if (binding != null) {
                        TextView maxSpeed = binding.maxText;
                        maxSpeed.setText(ViewHelpersKt.formatSpeedStat(list, "max"));
                        binding.minText.setText(ViewHelpersKt.formatSpeedStat(list, "min"));
                        binding.avgText.setText(ViewHelpersKt.formatSpeedStat(list, "avg"));
                    }
                    // The list is kept on the fragment so that kind 3 can draw the chart later,
                    // once the transition completes.
                    fragment.speedsList = list;
                    // Without the enter animation, or once it is done, the chart is drawn right away.
                    if (!fragment.getNavArgs().showAnim || Boolean.TRUE.equals(fragment.getViewModel().isTransitionCompleted.getValue())) {
                        List<SpeedAndTimestamp> speeds = fragment.speedsList;
                        Computation computation = fragment.getViewModel().computation.getValue();
                        if (computation != null) {
                            String unit = computation.getSpeedUnit();
                            if (unit != null) {
                                speedUnit = unit;
                            }
                        }
                        fragment.setupChart(speeds, speedUnit);
                        fragment.showChart();
                    }
                    // The speeds list is filled in every case, whether or not the chart waited for
                    // the animation.
                    fragment.setupSpeedsList(fragment.speedsList, ViewHelpersKt.formatSpeedStat(list, "max"));
                    return;
                }
            case 2:
                {
                    Boolean isVideoReady = (Boolean) value;
                    Timber.d("isVideoReady is observed with value " + isVideoReady);
                    Timber.d("isTransitionCompleted is " + fragment.getViewModel().isTransitionCompleted.getValue());
                    // Ready-to-play starts only when this value is true and isTransitionCompleted holds TRUE;
                    // kind 3 checks the pair from the other side, so whichever arrives last starts
                    // it.
                    if (isVideoReady && Boolean.TRUE.equals(fragment.getViewModel().isTransitionCompleted.getValue())) {
                        ComputationViewModel model = fragment.getViewModel();
                        // The task runs in the view model's scope, so it is tied to the view model
                        // rather than to this observer.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReadyToPlayTask(model, null));
                    }
                    return;
                }
            case 3:
                {
                    Boolean isTransitionCompleted = (Boolean) value;
                    Timber.d("isTransitionCompleted is observed with value " + isTransitionCompleted);
                    Timber.d("isVideoReady is " + fragment.getViewModel().isVideoReady.getValue());
                    // This is the mirror of kind 2: true here with isVideoReady TRUE starts
                    // ready-to-play. The chart, delayed by the enter animation, is drawn either way.
                    if (isTransitionCompleted && Boolean.TRUE.equals(fragment.getViewModel().isVideoReady.getValue())) {
                        ComputationViewModel model = fragment.getViewModel();
                        BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReadyToPlayTask(model, null));
                    }
                    // The chart uses the speedsList stored by kind 1; when speeds arrive after the
                    // transition, kind 1 draws it instead.
                    if (isTransitionCompleted) {
                        List<SpeedAndTimestamp> speeds = fragment.speedsList;
                        Computation computation = fragment.getViewModel().computation.getValue();
                        if (computation != null) {
                            String unit = computation.getSpeedUnit();
                            if (unit != null) {
                                speedUnit = unit;
                            }
                        }
                        fragment.setupChart(speeds, speedUnit);
                        fragment.showChart();
                    }
                    return;
                }
            default:
                {
                    Boolean isReadyToPlay = (Boolean) value;
                    Timber.d("isReadyToPlay: " + isReadyToPlay);
                    // A FALSE value changes nothing; nothing here turns playback back off.
                    if (isReadyToPlay) {
                        Timber.d("Transition and video are done");
                        FragmentComputationBinding binding = fragment.binding;
                        if (binding != null) {
                            // The container gets a solid background, and the thumbnail, play
                            // button and icon are hidden before the player view appears.
                            binding.playerViewContainer.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.lightDark));
                            View thumbnail = binding.thumbnail;
                            thumbnail.setVisibility(View.GONE);
                            View playButton = binding.playButton;
                            playButton.setVisibility(View.GONE);
                            View playIcon = binding.playIcon;
                            playIcon.setVisibility(View.GONE);
                            FragmentComputationBinding binding1 = fragment.binding;
                            if (binding1 != null) {
                                PlayerView view = binding1.playerView;
                                if (view != null) {
                                    view.setVisibility(View.VISIBLE);
                                }
                            }
                            FragmentComputationBinding binding2 = fragment.binding;
                            if (binding2 != null) {
                                FrameLayout view = binding2.playerView;
                                if (view != null) {
                                    // A fully transparent color, so the player container
                                    // background shows through.
                                    view.setBackgroundColor(Color.TRANSPARENT);
                                }
                            }
                            // Playback starts only at this point, after both the transition and
                            // the video are ready.
                            ExoPlayer player = fragment.player;
                            if (player != null) {
                                player.setPlayWhenReady(true);
                            }
                        }
                    }
                    return;
                }
        }
    }

    /**
     * One instance is made per observed value, and kind must match the value type, since onChanged
     * casts it by kind.
     */
    public ComputationFragmentCallbacks(ComputationFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
