// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.LineChart (not served here): a
// plain View that draws the lines of its LineData (setData, then invalidate) between a left and a
// bottom axis labelled with the y and x ranges.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.Locale;

/**
 * Draws each data set as one polyline, scaled into the padded area between a left and a bottom
 * axis, and labels only the ends of each range. It has no grid, legend, touch or zoom, which the
 * library's chart has.
 */
public class LineChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private LineData data;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(LineData data) {
        this.data = data;
    }

    public LineData getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With null or empty data this stub draws nothing, whereas the library's chart shows its
        // no-data text when no data is set.
        if (data == null || data.getEntryCount() == 0) {
            return;
        }
        // Every set is scaled against the left axis range, even one on the right axis, which the
        // library scales against its own right axis.
        float yMin = data.getYMin(YAxis.AxisDependency.LEFT);
        float yMax = data.getYMax(YAxis.AxisDependency.LEFT);
        float text = paint.getTextSize();
        float left = getPaddingLeft() + 4 * text;
        float top = getPaddingTop() + 2 * text;
        float right = getWidth() - getPaddingRight() - text;
        float bottom = getHeight() - getPaddingBottom() - 2 * text;
        float xSpan = data.xMax > data.xMin ? data.xMax - data.xMin : 1;
        float ySpan = yMax > yMin ? yMax - yMin : 1;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(text / 8);
        paint.setColor(Color.GRAY);
        canvas.drawLine(left, top, left, bottom, paint);
        canvas.drawLine(left, bottom, right, bottom, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText(label(yMax), getPaddingLeft(), top + text / 2, paint);
        canvas.drawText(label(yMin), getPaddingLeft(), bottom, paint);
        canvas.drawText(label(data.xMin), left, bottom + 1.5f * text, paint);
        canvas.drawText(label(data.xMax), right - paint.measureText(label(data.xMax)), bottom + 1.5f * text, paint);

        paint.setStrokeWidth(text / 6);
        paint.setColor(Color.rgb(33, 150, 243));
        for (ILineDataSet set : data.dataSets) {
            if (set.getLabel() != null) {
                canvas.drawText(set.getLabel(), left, top - text / 2, paint);
            }
            path.reset();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry entry = set.getEntryForIndex(i);
                float x = left + (entry.getX() - data.xMin) / xSpan * (right - left);
                float y = bottom - (entry.getY() - yMin) / ySpan * (bottom - top);
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
        }
    }

    private static String label(float value) {
        return String.format(Locale.US, "%.1f", value);
    }
}
