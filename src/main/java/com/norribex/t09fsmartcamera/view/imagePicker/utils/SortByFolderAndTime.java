package com.norribex.t09fsmartcamera.view.imagePicker.utils;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by kind, then by last-modified time.
 */
public class SortByFolderAndTime implements Comparator<File> {

    private final boolean mFolderFirst;
    private final boolean mNewestFirst;

    /**
     * @param folderFirst directories before files
     * @param newestFirst newest before oldest
     */
    public SortByFolderAndTime(boolean folderFirst, boolean newestFirst) {
        mFolderFirst = folderFirst;
        mNewestFirst = newestFirst;
    }

    @Override
    public int compare(File f1, File f2) {
        if (f1.isDirectory() != f2.isDirectory()) {
            return f1.isDirectory() == mFolderFirst ? -1 : 1;
        }
        int byTime = Long.compare(f1.lastModified(), f2.lastModified());
        if (byTime == 0) {
            byTime = f1.getName().compareTo(f2.getName());
        }
        return mNewestFirst ? -byTime : byTime;
    }
}
