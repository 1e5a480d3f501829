/*
 * A Course whose no-argument constructor assigns a fixed id and which also carries a list of
 * symptom strings that starts empty.
 */
package com.dorrino.b2b.model;

import java.util.ArrayList;

public class AngerCourse extends Course {
    public AngerCourse(){
        this.set_id("782730c9-04c0-4fb5-81e8-6f2739e1d8d9");
    }

    private ArrayList<String> angerSymptoms=new ArrayList<>();

    public ArrayList<String> getAngerSymptoms() {
        return angerSymptoms;
    }

    public void setAngerSymptoms(ArrayList<String> angerSymptoms) {
        this.angerSymptoms = angerSymptoms;
    }

    /**
     * Leaves the id to the caller; the fixed id is not applied here.
     */
    public AngerCourse(String id, ArrayList<Integer> moduleId, String type, int status) {
        super(id, moduleId, type, status);
    }
}
