// Stand-in for MPAndroidChart's
// com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet (not served
// here): the data sets of the x/y charts.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IBarLineScatterCandleBubbleDataSet<T extends Entry> extends IDataSet<T> {
}
