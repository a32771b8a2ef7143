package app.chart.data;

/**
 * Narrows the data set type to r3.b_2 and adds no state.
 */
public abstract class BarLineScatterCandleBubbleData<T extends r3.b_2<? extends Entry>> extends ChartData<T> {


    public BarLineScatterCandleBubbleData() {
        super();
    }



}
