package com.dorrino.b2b.model;

import java.io.Serializable;

/**
 * One letter uploaded as a picture on the gratitude screen: when it was uploaded (seconds), the
 * file's name and where it can be downloaded.
 */
public class CompassionLetterStorageModel implements Serializable {
    private long date;
    private String fileName;
    private String downloadUrl;

    /** For Firestore, which fills the fields after construction. */
    public CompassionLetterStorageModel() {
    }

    public CompassionLetterStorageModel(long date, String fileName, String downloadUrl) {
        this.date = date;
        this.fileName = fileName;
        this.downloadUrl = downloadUrl;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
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
}
