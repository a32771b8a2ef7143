/*
 * Holds a list of data sets plus cached x and y bounds, overall and per left/right axis, and
 * answers lookups by index, total entry counts, highlight-to-entry resolution and per-axis y
 * bounds. Each bound starts at the opposite float extreme, so a bound that was never set still
 * holds that sentinel; getYMax and getYMin test for it to fall back to the other axis.
 */
package app.chart.data;

import java.util.ArrayList;
import java.util.List;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class ChartData<T extends IDataSet<? extends Entry>> {


    /**
     * Starts at -Float.MAX_VALUE so a maximum that was never set can be recognized by value.
     */
    public float yMax = -Float.MAX_VALUE;


    public float yMin = Float.MAX_VALUE;


    public float xMax = -Float.MAX_VALUE;


    public float xMin = Float.MAX_VALUE;


    public float leftMax = -Float.MAX_VALUE;


    public float leftMin = Float.MAX_VALUE;


    public float rightMax = -Float.MAX_VALUE;


    public float rightMin = Float.MAX_VALUE;


    public List<T> dataSets = new ArrayList();

    public ChartData() {
    }

    public T getDataSetByIndex(int index) {
        List list = this.dataSets;
        return (list == null || index < 0 || index >= list.size()) ? null : this.dataSets.get(index);
    }

    public int getDataSetCount() {
        List list = this.dataSets;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Sums getEntryCount over every data set; dataSets must be non-null here.
     */
    public int getEntryCount() {
        int count = 0;
        for (T dataSet : this.dataSets) {
            count += dataSet.getEntryCount();
        }
        return count;
    }

    /**
     * Returns null when the highlight's data set index is past the last data set.
     */
    public Entry getEntryForHighlight(Highlight highlight) {
        if (highlight.getDataSetIndex() >= this.dataSets.size()) {
            return null;
        }
        return (this.dataSets.get(highlight.getDataSetIndex())).getEntryForXValue(highlight.getX(), highlight.getY());
    }

    /**
     * Example: with no left-axis data, leftMax still equals -Float.MAX_VALUE, so a LEFT query
     * returns rightMax; if both are unset, the sentinel itself comes back.
     */
    public float getYMax(YAxis.AxisDependency axis) {
        if (axis == YAxis.AxisDependency.LEFT) {
            float max = this.leftMax;
            return max == -Float.MAX_VALUE ? this.rightMax : max;
        }
        float max = this.rightMax;
        return max == -Float.MAX_VALUE ? this.leftMax : max;
    }

    public float getYMin(YAxis.AxisDependency axis) {
        if (axis == YAxis.AxisDependency.LEFT) {
            float min = this.leftMin;
            return min == Float.MAX_VALUE ? this.rightMin : min;
        }
        float min = this.rightMin;
        return min == Float.MAX_VALUE ? this.leftMin : min;
    }




}
