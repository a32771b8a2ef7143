/*
 * Polls the player position and copies it into the seek bar and time text, reposting itself on the
 * fragment's handler. It starts when the computation loads and again on replay, and
 * PauseClickListener stops it by clearing that handler.
 */
package actions;

import android.widget.SeekBar;

import com.brarelin.cspeed.databinding.FragmentComputationBinding;
import com.brarelin.cspeed.ui.computation.ComputationFragment;
import com.google.android.exoplayer2.ExoPlayer;

import util.VideoUtils;

/** Moves the seek bar and position text along with playback, every 100 ms until the end. */
public final class PlaybackProgressUpdater implements Runnable {
    public final ComputationFragment fragment;
    public final FragmentComputationBinding binding;

    public PlaybackProgressUpdater(ComputationFragment fragment, FragmentComputationBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void run() {
        ExoPlayer player = this.fragment.player;
        // A missing player counts as position 0, so the loop keeps waiting instead of ending.
        long position = player == null ? 0L : player.getCurrentPosition();
        // The loop stops once the position reaches initialPosition, the duration. With a duration
        // of 5000, position 4950 updates the views and reposts, while 5000 stops without
        // reposting.
        if (position < fragment.initialPosition) {
            ExoPlayer currentPlayer = fragment.player;
            if (currentPlayer != null) {
                FragmentComputationBinding binding = this.binding;
                SeekBar seekBar = binding.seekBar;
                seekBar.setProgress((int) currentPlayer.getCurrentPosition());
                binding.progressTime.setText(VideoUtils.formatTime(currentPlayer.getCurrentPosition()));
            }
            // The repost happens even when the player is null, so the loop picks the player up
            // once it is assigned.
            this.fragment.handler.postDelayed(this, 100L);
        }
    }
}
