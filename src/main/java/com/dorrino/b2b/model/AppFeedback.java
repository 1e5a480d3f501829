package com.dorrino.b2b.model;

/**
 * The last feedback date is never null, because the constructor always creates one.
 */
public class AppFeedback {
    private CustomDate lastFeedbackDate;
    private String topMenuFeedback;

    /**
     * Starts with a CustomDate whose time is 0.
     */
    public AppFeedback() {
        this.lastFeedbackDate = new CustomDate();
    }

    /**
     * <p>Until its time is set, the returned date holds the default time 0.</p>
     */
    public CustomDate getLastFeedbackDate() {
        return this.lastFeedbackDate;
    }

    public String getTopMenuFeedback() {
        return this.topMenuFeedback;
    }

    public void setTopMenuFeedback(String topMenuFeedback) {
        this.topMenuFeedback = topMenuFeedback;
    }
}
