/*
 * Attached by the computation observer to the player container; a tap pauses playback and brings
 * back the play button, play icon and top timeline that replay hides.
 */
package actions;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brarelin.cspeed.databinding.FragmentComputationBinding;
import com.brarelin.cspeed.ui.computation.ComputationFragment;
import com.google.android.exoplayer2.ExoPlayer;

import app.download.ViewHelpersKt;

/** Pauses the video and shows the play controls again. */
public final class PauseClickListener implements View.OnClickListener {
    public final FragmentComputationBinding binding;
    public final ComputationFragment fragment;

    @Override
    public final void onClick(View view) {
        ImageView playButton = binding.playButton;
        ViewHelpersKt.setVisible(playButton);
        ImageView playIcon = binding.playIcon;
        ViewHelpersKt.setVisible(playIcon);
        ConstraintLayout topTimeline = binding.topTimeline;
        ViewHelpersKt.setVisible(topTimeline);
        ExoPlayer player = fragment.player;
        if (player != null) {
            // With no player, only the controls are shown and the loop is stopped.
            player.setPlayWhenReady(false);
        }
        // Passing null removes every pending post on the handler, which ends
        // PlaybackProgressUpdater's loop along with anything else queued there.
        fragment.handler.removeCallbacksAndMessages(null);
    }

    public PauseClickListener(FragmentComputationBinding binding, ComputationFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }
}
