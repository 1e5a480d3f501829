// Stands in for MPAndroidChart's MPPointD (not served by the registry): a point of double x and y,
// handed out from a pool of reusable points by getInstance and given back by recycleInstance.
package com.github.mikephil.charting.utils;

import java.util.ArrayDeque;

public class MPPointD {
    /** Largest number of recycled points kept for reuse; further ones are left to the collector. */
    private static final int POOL_CAPACITY = 64;

    private static final ArrayDeque<MPPointD> pool = new ArrayDeque<>();

    public double x;
    public double y;

    private MPPointD(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /** A point from the pool (a new one when the pool is empty) set to x and y. */
    public static MPPointD getInstance(double x, double y) {
        MPPointD result;
        synchronized (pool) {
            result = pool.poll();
        }
        if (result == null) {
            result = new MPPointD(x, y);
        } else {
            result.x = x;
            result.y = y;
        }
        return result;
    }

    /** Returns a point to the pool; the caller must not use it afterwards. */
    public static void recycleInstance(MPPointD instance) {
        synchronized (pool) {
            if (pool.size() < POOL_CAPACITY) {
                pool.push(instance);
            }
        }
    }

    @Override
    public String toString() {
        return "MPPointD, x: " + x + ", y: " + y;
    }
}
