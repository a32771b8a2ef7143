/*
 * Range listener that copies user drags of the trim range bar onto the full seek bar of the same
 * binding. It shifts the left value by the fragment's startOffset. The touch callbacks do nothing.
 */
package app.trim;

import com.brarelin.cspeed.ui.trim.TrimFragment;
import com.jaygoo.widget.RangeSeekBar;

import databinding.TrimBinding;
import com.jaygoo.widget.OnRangeChangedListener;

public final class ProgressSeekListener implements OnRangeChangedListener {

    public final TrimFragment fragment;
    public final TrimBinding trimBinding;

    public ProgressSeekListener(TrimBinding trimBinding, TrimFragment trimFragment) {
        this.trimBinding = trimBinding;
        this.fragment = trimFragment;
    }

    @Override
    public void onRangeChanged(RangeSeekBar rangeSeekBar, float leftValue, float rightValue, boolean isFromUser) {
        if (isFromUser) {
            // Changes made in code are ignored, which keeps the two bars from feeding updates back
            // into each other. Example: startOffset 1000 and left value 2500 move the full bar to
            // 3500.
            this.trimBinding.fullSeekBar.setProgress(leftValue + this.fragment.startOffset);
        }
    }

    @Override
    public void onStartTrackingTouch(RangeSeekBar rangeSeekBar, boolean isLeft) {
    }

    @Override
    public void onStopTrackingTouch(RangeSeekBar rangeSeekBar, boolean isLeft) {
    }
}
