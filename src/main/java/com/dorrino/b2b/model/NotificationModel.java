/*
 * Mutable holder for one notification's link, heading, message, an int day and a time kept as a
 * string.
 */
package com.dorrino.b2b.model;

public class NotificationModel {
    private String link;
    private String heading;
    private String message;
    private int day;
    /**
     * Stored exactly as given; nothing here checks its format.
     */
    private String time;

    /**
     * Since this constructor is declared and no no-argument one is, every instance must be built
     * with all five values; none are checked or parsed.
     */
    public NotificationModel(String link, String heading, String message, int day, String time) {
        this.link = link;
        this.heading = heading;
        this.message = message;
        this.day = day;
        this.time = time;
    }

    public int getDay() {
        return this.day;
    }

    public String getHeading() {
        return this.heading;
    }

    public String getLink() {
        return this.link;
    }

    public String getMessage() {
        return this.message;
    }

    public String getTime() {
        return this.time;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
