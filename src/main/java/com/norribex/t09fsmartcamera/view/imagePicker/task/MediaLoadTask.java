/*
 * Runnable that merges the photo and video scans into one list before grouping, so a directory
 * holding both kinds becomes a single folder.
 */
package com.norribex.t09fsmartcamera.view.imagePicker.task;

import android.content.Context;

import com.norribex.t09fsmartcamera.view.imagePicker.data.MediaFile;
import com.norribex.t09fsmartcamera.view.imagePicker.listener.MediaLoadCallback;
import com.norribex.t09fsmartcamera.view.imagePicker.loader.ImageScanner;
import com.norribex.t09fsmartcamera.view.imagePicker.loader.MediaHandler;
import com.norribex.t09fsmartcamera.view.imagePicker.loader.VideoScanner;

import java.util.ArrayList;

/**
 * Scans photos and videos together and reports them grouped by folder, on the worker thread.
 */
public class MediaLoadTask implements Runnable {

    private final Context mContext;
    private final MediaLoadCallback mMediaLoadCallback;

    public MediaLoadTask(Context context, MediaLoadCallback mediaLoadCallback) {
        mContext = context;
        mMediaLoadCallback = mediaLoadCallback;
    }

    @Override
    public void run() {
        // Images come first and videos after, and the merged list is not re-sorted. Within a
        // folder, all photos therefore precede all videos.
        ArrayList<MediaFile> all = new ArrayList<>(new ImageScanner(mContext).queryMedia());
        all.addAll(new VideoScanner(mContext).queryMedia());
        // The callback is called once, after both scans have finished.
        mMediaLoadCallback.loadMediaSuccess(MediaHandler.getMediaFolder(all));
    }
}
