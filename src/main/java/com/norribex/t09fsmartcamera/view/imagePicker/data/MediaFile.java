package com.norribex.t09fsmartcamera.view.imagePicker.data;

/**
 * One photo or video found by the scanner. A duration above 0 marks a video. The description is the
 * JSON the app appended to its own photos, or null.
 */
public class MediaFile {

    private String path;
    private String mime;
    private String folderName;
    private long dateToken;
    private long duration;
    private String description;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public long getDateToken() {
        return dateToken;
    }

    public void setDateToken(long dateToken) {
        this.dateToken = dateToken;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
