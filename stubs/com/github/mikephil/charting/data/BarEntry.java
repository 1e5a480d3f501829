// Stands in for MPAndroidChart's BarEntry (not served by the registry): one bar's x and y.
package com.github.mikephil.charting.data;

public class BarEntry {
    private final float x;
    private final float y;

    public BarEntry(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
