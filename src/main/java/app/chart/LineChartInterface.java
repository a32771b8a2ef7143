/*
 * Bar-line chart contract that also hands out the chart's LineData.
 */
package app.chart;

import com.github.mikephil.charting.data.LineData;

public interface LineChartInterface extends BarLineChartInterface {
   LineData getLineData();
}
