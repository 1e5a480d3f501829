package com.dorrino.b2b.model;

import java.io.Serializable;
import java.util.ArrayList;

/** One part of an assessment (health, symptoms or overall): its answers and their score. */
public class AssessmentResponseCategory implements Serializable {
    private ArrayList<AssessmentResponse> values = new ArrayList<>();
    private int score;

    public ArrayList<AssessmentResponse> getValues() {
        return values;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
