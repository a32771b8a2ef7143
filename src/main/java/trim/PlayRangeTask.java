package trim;

import android.view.View;

import com.brarelin.cspeed.ui.trim.TrimFragment;
import com.google.android.exoplayer2.ExoPlayer;

import databinding.TrimBinding;

/** Plays the trim screen's video up to the chosen part's end, looking every 100 ms; there it pauses and goes back to the part's start. */
public final class PlayRangeTask implements Runnable {
    public final TrimFragment fragment;
    public final TrimBinding binding;

    public PlayRangeTask(TrimFragment fragment, TrimBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void run() {
        ExoPlayer player = fragment.player;
        if (player == null) {
            return;
        }
        if (player.getCurrentPosition() >= binding.trimSeekBar.getRightSeekBar().getProgress()) {
            player.setPlayWhenReady(false);
            player.seekTo((long) binding.trimSeekBar.getLeftSeekBar().getProgress());
            binding.playButton.setVisibility(View.VISIBLE);
            return;
        }
        player.setPlayWhenReady(true);
        fragment.mainHandler.postDelayed(this, 100L);
    }
}
