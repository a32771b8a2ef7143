// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.Entry (not served here): a point
// with an x value over the y value of BaseEntry, the part of that library kept in app.chart.
package com.github.mikephil.charting.data;

import app.chart.data.BaseEntry;

public class Entry extends BaseEntry {
    protected float x;

    public Entry() {
    }

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }
}
