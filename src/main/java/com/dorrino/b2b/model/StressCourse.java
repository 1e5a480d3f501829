/*
 * A Course whose no-argument constructor assigns a fixed id and which adds a list of symptom
 * strings that starts empty.
 */
package com.dorrino.b2b.model;

import java.util.ArrayList;

public class StressCourse extends Course {

    public StressCourse() {
        this.set_id("99577353-fd79-4470-943d-1bd65e2a1a2f");
    }

    private ArrayList<String> stressSymptoms = new ArrayList<>();

    public ArrayList<String> getStressSymptoms() {
        return this.stressSymptoms;
    }

    public void setStressSymptoms(ArrayList<String> stressSymptoms) {
        this.stressSymptoms = stressSymptoms;
    }

    /**
     * Passes all values to Course and skips set_id, so the fixed id does not apply here.
     */
    public StressCourse(String id, ArrayList<Integer> moduleId, String type, int status) {
        super(id, moduleId, type, status);
    }
}
