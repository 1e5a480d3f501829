/*
 * A Course whose no-argument constructor assigns a fixed id and which adds a list of answer models
 * and a list of question id strings.
 */
package com.dorrino.b2b.model;

import java.util.ArrayList;

public class HappinessCourse extends Course {

    /**
     * Both lists start empty in every constructor, because field initializers run before each
     * constructor body. The getters return the live lists, and the setters replace them outright.
     */
    private ArrayList<GratitudeJournalAnswerModel> answers = new ArrayList<>();
    private ArrayList<String> gratitudeQuestionId = new ArrayList<>();

    public HappinessCourse() {
        this.set_id("07cd8acb-c988-49fe-9bad-9b3683ff26f0");
    }

    public ArrayList<GratitudeJournalAnswerModel> getAnswers() {
        return this.answers;
    }

    public ArrayList<String> getGratitudeQuestionId() {
        return this.gratitudeQuestionId;
    }

    public void setAnswers(ArrayList<GratitudeJournalAnswerModel> answers) {
        this.answers = answers;
    }

    public void setGratitudeQuestionId(ArrayList<String> gratitudeQuestionId) {
        this.gratitudeQuestionId = gratitudeQuestionId;
    }

    /**
     * Passes all values to Course without calling set_id, so the fixed id is not assigned here.
     */
    public HappinessCourse(String id, ArrayList<Integer> moduleId, String type, int status) {
        super(id, moduleId, type, status);
    }
}
