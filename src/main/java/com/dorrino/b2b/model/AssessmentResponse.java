package com.dorrino.b2b.model;

import java.io.Serializable;

/** The answer to one assessment question: the symptom it asks about, its score, and whether it was picked. */
public class AssessmentResponse implements Serializable {
    private String symptom;
    private int score;
    private Boolean selected;

    public AssessmentResponse() {
    }

    public AssessmentResponse(String symptom, int score) {
        this.symptom = symptom;
        this.score = score;
    }

    public String getSymptom() {
        return symptom;
    }

    public int getScore() {
        return score;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    /** An answer with whether its symptom was picked. */
    public AssessmentResponse(String symptom, int score, Boolean selected) {
        this.symptom = symptom;
        this.score = score;
        this.selected = selected;
    }
}
