/*
 * Mutable record of one answer to a question, identified by questionId, with its date and a
 * visibility flag.
 */
package com.dorrino.b2b.model;

import java.util.Calendar;
import java.util.Date;

public class GratitudeJournalAnswerModel {
    private Date date;
    private String questionId;
    private String answer;
    private boolean visible;

    /**
     * Leaves date, questionId and answer null and visible false until the setters are called.
     */
    public GratitudeJournalAnswerModel() {
    }

    public String getAnswer() {
        return this.answer;
    }

    public Date getDate() {
        return this.date;
    }

    public String getQuestionId() {
        return this.questionId;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Unlike the empty constructor, this one marks the answer visible and stamps it with a date.
     */
    public GratitudeJournalAnswerModel(String questionId, String answer) {
        this.questionId = questionId;
        this.answer = answer;
        // Calendar.getInstance().getTime() yields the current moment, so the date records when
        // this object was built.
        this.date = Calendar.getInstance().getTime();
        this.visible = true;
    }
}
