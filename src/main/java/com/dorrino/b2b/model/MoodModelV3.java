package com.dorrino.b2b.model;

import java.util.Date;

/**
 * A mood entry of the user's record (userMoodListV3), moved to the multi-tracker collection under
 * the id of its date.
 */
public class MoodModelV3 {
    private Date date = new Date();

    public MoodModelV3() {
    }

    public Date getDate() {
        return this.date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
