/*
 * Range listener that keeps a seek bar's left value inside the window from startOffset to
 * startOffset plus videoDuration. It maps in-range values into trim-bar coordinates, updates the
 * trim bar's left thumb and indicator text, and seeks the player on user drags. Out-of-range
 * values push the full bar back to the nearest edge instead.
 */
package app.trim;

import com.brarelin.cspeed.ui.trim.TrimFragment;
import com.google.android.exoplayer2.Player;
import com.jaygoo.widget.RangeSeekBar;

import databinding.TrimBinding;
import timber.log.Timber;
import com.jaygoo.widget.OnRangeChangedListener;
import util.VideoUtils;

public final class TrimSeekListener implements OnRangeChangedListener {

    public final TrimFragment fragment;
    public final TrimBinding binding;

    public TrimSeekListener(TrimFragment trimFragment, TrimBinding trimBinding) {
        this.fragment = trimFragment;
        this.binding = trimBinding;
    }

    @Override
    public void onRangeChanged(RangeSeekBar rangeSeekBar, float leftValue, float rightValue, boolean isFromUser) {
        // Below the window, the full bar is reset to the start edge and nothing else is updated in
        // this call.
        if (leftValue < this.fragment.startOffset) {
            this.binding.fullSeekBar.setProgress(this.fragment.startOffset);
        } else if (leftValue > this.fragment.videoDuration + this.fragment.startOffset) {
            this.binding.fullSeekBar.setProgress(this.fragment.videoDuration + this.fragment.startOffset);
        } else {
            if (isFromUser) {
                Player player = this.fragment.player;
                if (player != null) {
                    // The player position is relative to the offset: left value 3500 with
                    // startOffset 1000 seeks to 2500. The long cast truncates any fraction.
                    player.seekTo((long) (leftValue - this.fragment.startOffset));
                }
            }
            Timber.d("Seekbar left " + leftValue);
            this.binding.trimSeekBar.getLeftSeekBar().setIndicatorText(VideoUtils.formatTime(leftValue - this.fragment.startOffset));
            // The right thumb keeps its current progress, and only the left thumb moves to the
            // offset-relative value.
            this.binding.trimSeekBar.setProgress(leftValue - this.fragment.startOffset, this.binding.trimSeekBar.getRightSeekBar().getProgress());
        }
    }

    @Override
    public void onStartTrackingTouch(RangeSeekBar rangeSeekBar, boolean isLeft) {
    }

    @Override
    public void onStopTrackingTouch(RangeSeekBar rangeSeekBar, boolean isLeft) {
    }
}
