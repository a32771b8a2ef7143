/*
 * Seeks the fullscreen player while the user drags a seek bar, shows the new time and clears the
 * activity's ended flag unless the end was chosen. Progress is passed straight to seekTo, so bar
 * values are read as milliseconds.
 */
package listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.brarelin.cspeed.ui.fullscreen.FullscreenActivity;
import com.google.android.exoplayer2.ExoPlayer;

import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;
import util.VideoUtils;

public final class PlayerSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final FullscreenActivity activity;

    public PlayerSeekListener(FullscreenActivity fullscreenActivity) {
        this.activity = fullscreenActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user seek the player; progress set from
        // code never triggers a seek.
        if (fromUser) {
            Timber.d(String.valueOf(progress));
            ExoPlayer player = activity.player;
            // An uninitialized player throws after the log line but before any seek or text
            // change.
            if (player == null) {
                Intrinsics.throwUninitializedPropertyAccessException("player");
                throw null;
            }
            player.seekTo(progress);
            TextView textView = activity.progressTimeView;
            if (textView != null) {
                textView.setText(VideoUtils.formatTime(progress));
            }
            // Compared with videoDuration cast to int: with a duration of 5000, progress 5000
            // keeps ended as it was, while 4999 clears it.
            if (progress != ((int) activity.videoDuration)) {
                activity.ended = false;
            }
        }
    }

    /**
     * Touch start and stop need no work; seeking happens on each progress change.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
