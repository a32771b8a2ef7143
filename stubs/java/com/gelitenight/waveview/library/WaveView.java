// Stand-in for WaveView (com.gelitenight.waveview.library.WaveView): water filled up to a level
// (0 = empty, 1 = full) under two sine waves, a back and a front one, that shift sideways.
package com.gelitenight.waveview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean showWave;
    private float waterLevelRatio = 0.5f;
    private float waveShiftRatio;
    private int behindWaveColor = Color.LTGRAY;
    private int frontWaveColor = Color.GRAY;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getWaterLevelRatio() {
        return waterLevelRatio;
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        this.waterLevelRatio = waterLevelRatio;
        invalidate();
    }

    /** The part of a wave length (0..1) the waves are shifted by; an animator drives it. */
    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }

    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
        invalidate();
    }

    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        this.behindWaveColor = behindWaveColor;
        this.frontWaveColor = frontWaveColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showWave || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The back wave runs a quarter of a wave length ahead of the front one.
        drawWave(canvas, behindWaveColor, waveShiftRatio + 0.25f);
        drawWave(canvas, frontWaveColor, waveShiftRatio);
    }

    private void drawWave(Canvas canvas, int color, float shift) {
        float width = getWidth();
        float height = getHeight();
        float level = height * (1f - waterLevelRatio);
        float amplitude = height * 0.05f;
        path.reset();
        path.moveTo(0f, height);
        for (float x = 0f; ; x = Math.min(x + 4f, width)) {
            double angle = 2.0 * Math.PI * (x / width + shift);
            path.lineTo(x, level + amplitude * (float) Math.sin(angle));
            if (x == width) {
                break;
            }
        }
        path.lineTo(width, height);
        path.close();
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }
}
