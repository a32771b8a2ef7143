package app.chart;

import app.chart.data.c_2;

/**
 * Base contract for charts: highlight distance, maximum visible count and data.
 */
public interface ChartInterface {
   float getMaxHighlightDistance();

   int getMaxVisibleCount();

   c_2 getData();
}
