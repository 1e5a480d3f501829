/*
 * Mutable pair of slot and activity strings.
 */
package com.dorrino.b2b.model;

public class SleepDropDownFirebaseModel {
    private String slot;
    private String activity;

    /**
     * Leaves both fields null until the setters or the two-argument constructor fill them.
     */
    public SleepDropDownFirebaseModel() {
    }

    public String getActivity() {
        return this.activity;
    }

    public String getSlot() {
        return this.slot;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setSlot(String slot) {
        this.slot = slot;
    }

    public SleepDropDownFirebaseModel(String slot, String activity) {
        this.slot = slot;
        this.activity = activity;
    }
}
