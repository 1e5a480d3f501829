package com.dorrino.b2b.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A learning resource (article, video, quote, tip ...) read from its Firestore document; the
 * document id is not among the stored fields, so readers copy it into id after mapping. It travels
 * between screens as a Serializable extra ("model").
 */
public class RaldaNixModel implements Serializable {
    private String id;
    private String post_type;
    private String type;
    private String programme;
    private String duration;
    private Integer day;
    private ArrayList<RaldaNixFieldModel> fields = new ArrayList<>();

    public RaldaNixModel() {
    }

    public String getId() {
        return this.id;
    }

    public String getPost_type() {
        return this.post_type;
    }

    public String getType() {
        return this.type;
    }

    public String getProgramme() {
        return this.programme;
    }

    public String getDuration() {
        return this.duration;
    }

    public Integer getDay() {
        return this.day;
    }

    /**
     * Never null: a document without fields maps to an empty list.
     */
    public ArrayList<RaldaNixFieldModel> getFields() {
        if (this.fields == null) this.fields = new ArrayList<>();
        return this.fields;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setProgramme(String programme) {
        this.programme = programme;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    public void setFields(ArrayList<RaldaNixFieldModel> fields) {
        this.fields = fields;
    }
}
