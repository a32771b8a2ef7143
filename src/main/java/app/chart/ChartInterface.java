/*
 * Chart queries for the highlight distance, the visible-count limit and the chart's data.
 */
package app.chart;

import app.chart.data.ChartData;

public interface ChartInterface {
   float getMaxHighlightDistance();

   int getMaxVisibleCount();

   ChartData getData();
}
