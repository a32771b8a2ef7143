// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.LineData (not served here): the
// line data sets of a chart over the ChartData that app.chart keeps of that library; it works out
// the x and y ranges, per axis side, when it is built.
package com.github.mikephil.charting.data;

import app.chart.data.BarLineScatterCandleBubbleData;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.Arrays;

public class LineData extends BarLineScatterCandleBubbleData<ILineDataSet> {
    public LineData(ILineDataSet... dataSets) {
        this.dataSets.addAll(Arrays.asList(dataSets));
        for (ILineDataSet set : dataSets) {
            boolean left = set.getAxisDependency() == YAxis.AxisDependency.LEFT;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry entry = set.getEntryForIndex(i);
                xMin = Math.min(xMin, entry.getX());
                xMax = Math.max(xMax, entry.getX());
                yMin = Math.min(yMin, entry.getY());
                yMax = Math.max(yMax, entry.getY());
                if (left) {
                    leftMin = Math.min(leftMin, entry.getY());
                    leftMax = Math.max(leftMax, entry.getY());
                } else {
                    rightMin = Math.min(rightMin, entry.getY());
                    rightMax = Math.max(rightMax, entry.getY());
                }
            }
        }
    }
}
