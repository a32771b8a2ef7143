package app.chart.data;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;

/**
 * Narrows the data set type to IBarLineScatterCandleBubbleDataSet and adds no state.
 */
public abstract class BarLineScatterCandleBubbleData<T extends IBarLineScatterCandleBubbleDataSet<? extends Entry>> extends ChartData<T> {


    public BarLineScatterCandleBubbleData() {
        super();
    }



}
