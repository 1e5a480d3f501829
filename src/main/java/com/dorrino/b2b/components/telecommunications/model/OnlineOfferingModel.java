/*
 * Serializable holder pairing a display text with an integer minimum fee, through plain getters
 * and setters; an unset fee reads 0 and an unset text reads null.
 */
package com.dorrino.b2b.components.telecommunications.model;

import java.io.Serializable;

public class OnlineOfferingModel implements Serializable {
    private int minimum_fee;
    private String display_text;

    public String getDisplay_text() {
        return display_text;
    }

    public int getMinimum_fee() {
        return minimum_fee;
    }

    public void setDisplay_text(String display_text) {
        this.display_text = display_text;
    }

    public void setMinimum_fee(int minimum_fee) {
        this.minimum_fee = minimum_fee;
    }
}
