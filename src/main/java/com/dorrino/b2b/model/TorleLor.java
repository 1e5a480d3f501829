package com.dorrino.b2b.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A mini course the user has taken up, kept in the user's record: its domain (slug, e.g.
 * "basic_..."), the main course it belongs to, its day plan (empty until the plan is fetched) and
 * whether it is locked to non-subscribers.
 */
public class TorleLor implements Serializable {
    private String id;
    private String domain;
    private String course;
    private boolean locked;
    private ArrayList<CourseDayModelV1> plan = new ArrayList<>();

    public TorleLor() {
    }

    public String getId() {
        return this.id;
    }

    public String getDomain() {
        return this.domain;
    }

    public String getCourse() {
        return this.course;
    }

    public boolean isLocked() {
        return this.locked;
    }

    /**
     * Never null: a mini course stored without a plan has an empty one.
     */
    public ArrayList<CourseDayModelV1> getPlan() {
        if (this.plan == null) this.plan = new ArrayList<>();
        return this.plan;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setPlan(ArrayList<CourseDayModelV1> plan) {
        this.plan = plan;
    }
}
