/*
 * Holds one folder's name, cover and media list, all fixed at construction. The list is kept and
 * returned as it was passed, not copied, so changes made through it by any holder show in this
 * folder.
 */
package com.norribex.t09fsmartcamera.view.imagePicker.data;

import java.util.ArrayList;

/**
 * The media of one directory; the folder name is the directory's own name.
 */
public class MediaFolder {

    private String folderName;
    private String folderCover;
    private ArrayList<MediaFile> mediaFileList;

    public MediaFolder(String folderName, String folderCover, ArrayList<MediaFile> mediaFileList) {
        this.folderName = folderName;
        this.folderCover = folderCover;
        this.mediaFileList = mediaFileList;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getFolderCover() {
        return folderCover;
    }

    public ArrayList<MediaFile> getMediaFileList() {
        return mediaFileList;
    }
}
