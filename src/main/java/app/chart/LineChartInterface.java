package app.chart;

import app.chart.data.f_2;

/**
 * A bar-line chart that also exposes its line data.
 */
public interface LineChartInterface extends BarLineChartInterface {
   f_2 getLineData();
}
