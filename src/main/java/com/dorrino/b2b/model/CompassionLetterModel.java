package com.dorrino.b2b.model;

import java.io.Serializable;

/** One letter written in the app on the gratitude screen: when it was written (seconds) and its text. */
public class CompassionLetterModel implements Serializable {
    private long date;
    private String letter;

    /** For Firestore, which fills the fields after construction. */
    public CompassionLetterModel() {
    }

    /** A letter written now. */
    public CompassionLetterModel(String letter) {
        this.date = System.currentTimeMillis() / 1000;
        this.letter = letter;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}
