// Stand-in for RangeSeekBar (com.jaygoo.widget.RangeSeekBar): a bar with a left and a right
// thumb between a minimum and a maximum (one thumb, the left, in single mode). Dragging a thumb or
// calling setProgress moves it and tells the OnRangeChangedListener.
package com.jaygoo.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    public static final int SEEKBAR_MODE_SINGLE = 1;
    public static final int SEEKBAR_MODE_RANGE = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius = 10f * getResources().getDisplayMetrics().density;
    private float minProgress = 0f;
    private float maxProgress = 100f;
    private final SeekBar leftSeekBar = new SeekBar(this, minProgress);
    private final SeekBar rightSeekBar = new SeekBar(this, maxProgress);
    private int seekBarMode = SEEKBAR_MODE_RANGE;
    private OnRangeChangedListener listener;
    private SeekBar touchedSeekBar;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12f * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public SeekBar getRightSeekBar() {
        return rightSeekBar;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setSeekBarMode(int seekBarMode) {
        this.seekBarMode = seekBarMode;
        invalidate();
    }

    /** The values the thumbs can take; thumbs outside it are moved to its ends. */
    public void setRange(float min, float max) {
        minProgress = min;
        maxProgress = max;
        rightSeekBar.progress = Math.max(min, Math.min(max, rightSeekBar.progress));
        leftSeekBar.progress = Math.max(min, Math.min(rightSeekBar.progress, leftSeekBar.progress));
        invalidate();
    }

    public void setProgress(float value) {
        setProgress(value, maxProgress);
    }

    public void setProgress(float leftValue, float rightValue) {
        rightSeekBar.progress = Math.max(minProgress, Math.min(maxProgress, rightValue));
        leftSeekBar.progress = Math.max(minProgress, Math.min(rightSeekBar.progress, leftValue));
        invalidate();
        notifyRangeChanged(false);
    }

    private void notifyRangeChanged(boolean isFromUser) {
        if (listener != null) {
            listener.onRangeChanged(this, leftSeekBar.progress, rightSeekBar.progress, isFromUser);
        }
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackWidth() {
        return Math.max(1f, getWidth() - getPaddingLeft() - getPaddingRight() - 2f * thumbRadius);
    }

    private float xOf(float value) {
        float span = maxProgress - minProgress;
        return trackStart() + (span == 0f ? 0f : (value - minProgress) / span * trackWidth());
    }

    private float valueAt(float x) {
        float ratio = Math.max(0f, Math.min(1f, (x - trackStart()) / trackWidth()));
        return minProgress + ratio * (maxProgress - minProgress);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getPaddingTop() + (int) Math.ceil(paint.getFontSpacing() + 2f * thumbRadius)
                + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean range = seekBarMode == SEEKBAR_MODE_RANGE;
        float centerY = getHeight() - getPaddingBottom() - thumbRadius;
        float left = xOf(leftSeekBar.progress);
        float right = xOf(rightSeekBar.progress);
        paint.setStrokeWidth(thumbRadius / 2.5f);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(trackStart(), centerY, trackStart() + trackWidth(), centerY, paint);
        paint.setColor(Color.rgb(0x4B, 0xD9, 0x62));
        canvas.drawLine(range ? left : trackStart(), centerY, range ? right : left, centerY, paint);
        drawThumb(canvas, leftSeekBar, left, centerY);
        if (range) {
            drawThumb(canvas, rightSeekBar, right, centerY);
        }
    }

    private void drawThumb(Canvas canvas, SeekBar seekBar, float x, float centerY) {
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(x, centerY, thumbRadius, paint);
        if (seekBar.indicatorText != null) {
            canvas.drawText(seekBar.indicatorText, x, centerY - thumbRadius - paint.descent(), paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float value = valueAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The thumb nearer to the touch is taken; on a tie, the side the touch is on.
                float toLeft = Math.abs(value - leftSeekBar.progress);
                float toRight = Math.abs(value - rightSeekBar.progress);
                touchedSeekBar = seekBarMode == SEEKBAR_MODE_SINGLE || toLeft < toRight
                        || (toLeft == toRight && value < leftSeekBar.progress)
                        ? leftSeekBar : rightSeekBar;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, touchedSeekBar == leftSeekBar);
                }
                moveTouchedSeekBar(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTouchedSeekBar(value);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchedSeekBar == null) {
                    return false;
                }
                if (listener != null) {
                    listener.onStopTrackingTouch(this, touchedSeekBar == leftSeekBar);
                }
                touchedSeekBar = null;
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTouchedSeekBar(float value) {
        if (touchedSeekBar == null) {
            return;
        }
        // The left thumb stays at or before the right one, and the right one at or after it.
        touchedSeekBar.progress = touchedSeekBar == leftSeekBar
                ? Math.min(value, rightSeekBar.progress)
                : Math.max(value, leftSeekBar.progress);
        invalidate();
        notifyRangeChanged(true);
    }
}
