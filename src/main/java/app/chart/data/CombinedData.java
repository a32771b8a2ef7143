package app.chart.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Chart data whose data sets are all ILineDataSet. Adds no state.
 */
public class CombinedData extends BarLineScatterCandleBubbleData<ILineDataSet> {
    public CombinedData() {
        super();
    }
}
