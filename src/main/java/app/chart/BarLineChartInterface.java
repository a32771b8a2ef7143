/*
 * Describes charts with bar-line style axes: their data as BarLineScatterCandleBubbleData, the
 * visible X range, and a Transformer for each Y-axis side.
 */
package app.chart;

import com.github.mikephil.charting.components.YAxis;

import app.chart.data.BarLineScatterCandleBubbleData;

import com.github.mikephil.charting.utils.Transformer;

public interface BarLineChartInterface extends ChartInterface {
   BarLineScatterCandleBubbleData getData();

   float getLowestVisibleX();

   float getHighestVisibleX();

   Transformer getTransformer(YAxis.AxisDependency axisDependency);
}
