// Stands in for MPAndroidChart's ViewPortHandler (not served by the registry): the chart's height,
// its content rect (the area inside the offsets) and the touch matrix (zoom and drag) that the
// Transformer applies between the value and offset matrices.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

public class ViewPortHandler {
    protected final Matrix mMatrixTouch = new Matrix();
    protected RectF mContentRect = new RectF();
    protected float mChartHeight = 0f;

    public ViewPortHandler() {
    }

    /** The space between the content rect's bottom and the chart's bottom edge. */
    public float offsetBottom() {
        return mChartHeight - mContentRect.bottom;
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float getChartHeight() {
        return mChartHeight;
    }

    public Matrix getMatrixTouch() {
        return mMatrixTouch;
    }
}
