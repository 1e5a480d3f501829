package com.dorrino.b2b.model;

import java.io.Serializable;

/**
 * One day of a course plan: the activity it opens (content_id, content_label), its place in the
 * plan, when it was first opened and last used (start_date and last_accessed_date, 0 when never)
 * and whether it is done or marked favourite. It travels to the activity screen as the
 * "day_plan" extra; assessment marks a day that opens an assessment instead.
 */
public class CourseDayModelV1 implements Serializable {
    private String content_id;
    private String content_label;
    private int position;
    private long start_date;
    private long last_accessed_date;
    private boolean assessment;
    public boolean completed;
    public boolean favorite;

    public CourseDayModelV1() {
    }

    public String getContent_id() {
        return this.content_id;
    }

    public String getContent_label() {
        return this.content_label;
    }

    public int getPosition() {
        return this.position;
    }

    public long getStart_date() {
        return this.start_date;
    }

    public long getLast_accessed_date() {
        return this.last_accessed_date;
    }

    public boolean getAssessment() {
        return this.assessment;
    }

    public boolean isCompleted() {
        return this.completed;
    }

    public boolean isFavorite() {
        return this.favorite;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public void setContent_label(String content_label) {
        this.content_label = content_label;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setStart_date(long start_date) {
        this.start_date = start_date;
    }

    public void setLast_accessed_date(long last_accessed_date) {
        this.last_accessed_date = last_accessed_date;
    }

    public void setAssessment(boolean assessment) {
        this.assessment = assessment;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
