// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.YAxis (not served here):
// just the side of the chart an axis or a data set belongs to.
package com.github.mikephil.charting.components;

public class YAxis {
    public enum AxisDependency {
        LEFT, RIGHT
    }
}
