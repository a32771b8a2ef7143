package app.chart;

import m3.i_2;

import app.chart.data.a_2;

import u3.e_2;

/**
 * Adds the visible X range and a transformer lookup per axis dependency to ChartInterface.
 */
public interface BarLineChartInterface extends ChartInterface {
   a_2 getData();

   float getLowestVisibleX();

   float getHighestVisibleX();

   e_2 getTransformer(i_2.a_2 axisDependency);
}
