/*
 * Seeks the player when the user drags the seek bar and keeps the time text in step; progress set
 * from code, such as by PlaybackProgressUpdater, is only logged.
 */
package actions;

import android.widget.SeekBar;

import com.brarelin.cspeed.databinding.FragmentComputationBinding;
import com.brarelin.cspeed.ui.computation.ComputationFragment;
import com.google.android.exoplayer2.ExoPlayer;

import util.VideoUtils;

import timber.log.Timber;

public final class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {
    public final ComputationFragment fragment;
    public final FragmentComputationBinding binding;

    public SeekBarProgressListener(ComputationFragment fragment, FragmentComputationBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        Timber.d("Position: " + progress);
        // Without this check, each setProgress from the progress loop would send the player a seek
        // every 100 ms.
        if (fromUser) {
            fragment.resetSpeedSpinner();
            Timber.d(String.valueOf(progress));
            ExoPlayer player = this.fragment.player;
            if (player != null) {
                player.seekTo(progress);
            }
            binding.progressTime.setText(VideoUtils.formatTime(progress));
            // Only a drag that lands exactly on initialPosition, the duration, keeps isVideoEnded.
            // With a duration of 8000, dragging to 7999 clears it.
            if (progress != (int) fragment.initialPosition) {
                fragment.isVideoEnded = false;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {}

    @Override
    public void onStopTrackingTouch(SeekBar bar) {}
}
