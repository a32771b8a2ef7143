// Stand-in for RangeSeekBar's com.jaygoo.widget.SeekBar: one thumb of a RangeSeekBar, with its
// value and the text drawn above it.
package com.jaygoo.widget;

public class SeekBar {
    private final RangeSeekBar rangeSeekBar;
    float progress;
    String indicatorText;

    SeekBar(RangeSeekBar rangeSeekBar, float progress) {
        this.rangeSeekBar = rangeSeekBar;
        this.progress = progress;
    }

    public float getProgress() {
        return progress;
    }

    public void setIndicatorText(String indicatorText) {
        this.indicatorText = indicatorText;
        rangeSeekBar.invalidate();
    }
}
