package app.chart.data;

/**
 * Chart data whose data sets are all r3.e_2. Adds no state.
 */
public class CombinedData extends BarLineScatterCandleBubbleData<r3.e_2> {
    public CombinedData() {
        super();
    }
}
