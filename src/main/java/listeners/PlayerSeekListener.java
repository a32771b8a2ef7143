package listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.brarelin.cspeed.ui.fullscreen.FullscreenActivity;
import com.google.android.exoplayer2.d_2;
import com.google.android.exoplayer2.j_2;

import intrinsics.KotlinIntrinsics;
import logging.AppLogger;
import util.VideoUtils;

public final class PlayerSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final FullscreenActivity activity;

    public PlayerSeekListener(FullscreenActivity fullscreenActivity) {
        this.activity = fullscreenActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean z) {
        // z is the fromUser flag, so only drags by the user seek the player; progress set from
        // code never triggers a seek.
        if (z) {
            AppLogger.instance.log(String.valueOf(progress));
            j_2 player = activity.player;
            if (player == null) {
                KotlinIntrinsics.throwUninitialized("player");
                throw null;
            }
            ((d_2) player).Z(progress);
            TextView textView = activity.progressTimeView;
            if (textView != null) {
                textView.setText(VideoUtils.formatTime(progress));
            }
            // progress is compared with videoDuration cut to an int; only a seek away from that
            // end clears ended.
            if (progress != ((int) activity.videoDuration)) {
                activity.ended = false;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
