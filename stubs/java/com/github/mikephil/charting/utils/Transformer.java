// Stand-in for MPAndroidChart's com.github.mikephil.charting.utils.Transformer (not served here):
// the type app.chart.BarLineChartInterface names; nothing calls a member of it.
package com.github.mikephil.charting.utils;

public class Transformer {
}
