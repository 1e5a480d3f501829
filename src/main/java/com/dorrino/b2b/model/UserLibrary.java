package com.dorrino.b2b.model;

import java.util.ArrayList;

/**
 * The user's library ranking, kept in the user's record: slugs of audio ("au_..."), mini course
 * ("mc_...") and all items, most recently used first.
 */
public class UserLibrary {
    private ArrayList<String> audioRankedList;
    private ArrayList<String> torleLorRankedList;
    private ArrayList<String> overAllRankedList;

    public UserLibrary() {
    }

    public ArrayList<String> getAudioRankedList() {
        return this.audioRankedList;
    }

    public ArrayList<String> getTorleLorRankedList() {
        return this.torleLorRankedList;
    }

    public ArrayList<String> getOverAllRankedList() {
        return this.overAllRankedList;
    }

    public void setAudioRankedList(ArrayList<String> audioRankedList) {
        this.audioRankedList = audioRankedList;
    }

    public void setTorleLorRankedList(ArrayList<String> torleLorRankedList) {
        this.torleLorRankedList = torleLorRankedList;
    }

    public void setOverAllRankedList(ArrayList<String> overAllRankedList) {
        this.overAllRankedList = overAllRankedList;
    }
}
