/*
 * Entry subclass whose x getter is deprecated: it logs an info message and still returns the
 * stored x.
 */
package app.chart.data;

import android.annotation.SuppressLint;
import android.util.Log;

import com.github.mikephil.charting.data.Entry;

@SuppressLint("ParcelCreator")
public class PieEntry extends Entry {


    @Deprecated
    @Override
    public float getX() {
        Log.i("DEPRECATED", "Pie entries do not have x values");
        return x;
    }



}
