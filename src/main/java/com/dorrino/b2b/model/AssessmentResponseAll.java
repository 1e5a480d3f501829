package com.dorrino.b2b.model;

import java.io.Serializable;

/**
 * A finished assessment as a course keeps it: its three parts, the total score, and its type (0 for
 * the assessment at the start of a course).
 */
public class AssessmentResponseAll implements Serializable {
    private AssessmentResponseCategory health;
    private AssessmentResponseCategory symptom;
    private AssessmentResponseCategory global;
    private Integer score;
    private int type;

    public AssessmentResponseAll() {
    }

    public AssessmentResponseAll(AssessmentResponseCategory health, AssessmentResponseCategory symptom,
                                 AssessmentResponseCategory global, Integer score, int type) {
        this.health = health;
        this.symptom = symptom;
        this.global = global;
        this.score = score;
        this.type = type;
    }

    public AssessmentResponseCategory getHealth() {
        return health;
    }

    public AssessmentResponseCategory getSymptom() {
        return symptom;
    }

    public AssessmentResponseCategory getGlobal() {
        return global;
    }

    public Integer getScore() {
        return score;
    }

    public int getType() {
        return type;
    }
}
