package com.dorrino.b2b.model;

import java.io.Serializable;

/**
 * One entry of the gratitude letters list: a letter written in the app, or an uploaded image of
 * one (image true, with its file name and download address). date is in seconds.
 */
public class GratitudeLetterModel implements Serializable {
    private long date;
    private String letter;
    private String fileName;
    private String downloadUrl;
    private boolean image;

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

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public boolean isImage() {
        return image;
    }

    public void setImage(boolean image) {
        this.image = image;
    }
}
