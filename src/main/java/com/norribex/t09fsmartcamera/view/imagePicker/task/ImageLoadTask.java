/*
 * Runnable for the photo-only scan. run queries images through ImageScanner, groups them with
 * MediaHandler and passes the folders to the callback on the thread that runs the task.
 */
package com.norribex.t09fsmartcamera.view.imagePicker.task;

import android.content.Context;

import com.norribex.t09fsmartcamera.view.imagePicker.listener.MediaLoadCallback;
import com.norribex.t09fsmartcamera.view.imagePicker.loader.ImageScanner;
import com.norribex.t09fsmartcamera.view.imagePicker.loader.MediaHandler;

/**
 * Scans the photos and reports them grouped by folder, on the worker thread.
 */
public class ImageLoadTask implements Runnable {

    private final Context mContext;
    private final MediaLoadCallback mMediaLoadCallback;

    public ImageLoadTask(Context context, MediaLoadCallback mediaLoadCallback) {
        mContext = context;
        mMediaLoadCallback = mediaLoadCallback;
    }

    @Override
    public void run() {
        // Scanning and grouping run synchronously inside run. If the scanner throws, the exception
        // leaves run and the callback is not called.
        mMediaLoadCallback.loadMediaSuccess(MediaHandler.getMediaFolder(new ImageScanner(mContext).queryMedia()));
    }
}
