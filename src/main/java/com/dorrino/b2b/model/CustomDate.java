/*
 * Serializable holder of one long time, starting at 0.
 */
package com.dorrino.b2b.model;

import java.io.Serializable;

public class CustomDate implements Serializable {
    private long time;

    public CustomDate() {
        this.time = 0;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        // Inputs of 10000000000 or more are divided by 1000, so 25000000000 becomes 25000000;
        // smaller values are stored as given.
        if (time >= 10000000000L) {
            time /= 1000;
        }
        this.time = time;
    }
}
