/*
 * A Course whose no-argument constructor assigns a fixed id and which adds a list of symptom
 * strings. The getter returns the live list, so callers' changes modify the course itself.
 */
package com.dorrino.b2b.model;

import java.util.ArrayList;

public class DepressionCourse extends Course {

    public DepressionCourse(){
        this.set_id("33b80e0a-267a-49b4-9a80-2d87dce7f99a");
    }
    private ArrayList<String> depressionSymptoms=new ArrayList<>();

    public ArrayList<String> getDepressionSymptoms() {
        return depressionSymptoms;
    }

    public void setDepressionSymptoms(ArrayList<String> depressionSymptoms) {
        this.depressionSymptoms = depressionSymptoms;
    }

    /**
     * Passes all values to Course and never calls set_id, so the fixed id does not apply.
     */
    public DepressionCourse(String id, ArrayList<Integer> moduleId, String type, int status) {
        super(id, moduleId, type, status);
    }
}
