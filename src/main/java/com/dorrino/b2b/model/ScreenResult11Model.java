package com.dorrino.b2b.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The gratitude screen's saved result: the letters written in the app and the letters uploaded as
 * pictures. Both lists start empty rather than null.
 */
public class ScreenResult11Model implements Serializable {
    private ArrayList<CompassionLetterModel> gratitude_in_app_letter = new ArrayList<>();
    private ArrayList<CompassionLetterStorageModel> gratitude_files = new ArrayList<>();

    public ArrayList<CompassionLetterModel> getGratitude_in_app_letter() {
        return gratitude_in_app_letter;
    }

    public void setGratitude_in_app_letter(ArrayList<CompassionLetterModel> letters) {
        this.gratitude_in_app_letter = letters;
    }

    public ArrayList<CompassionLetterStorageModel> getGratitude_files() {
        return gratitude_files;
    }

    public void setGratitude_files(ArrayList<CompassionLetterStorageModel> files) {
        this.gratitude_files = files;
    }
}
