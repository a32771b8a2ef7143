// Stand-in for RangeSeekBar's com.jaygoo.widget.OnRangeChangedListener.
package com.jaygoo.widget;

public interface OnRangeChangedListener {

    /** Both values after each change; isFromUser is false when setProgress made the change. */
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
