/*
 * Runnable for the video-only scan. VideoScanner results are grouped by MediaHandler and passed
 * once to the callback from the thread that runs it.
 */
package com.norribex.t09fsmartcamera.view.imagePicker.task;

import android.content.Context;

import com.norribex.t09fsmartcamera.view.imagePicker.listener.MediaLoadCallback;
import com.norribex.t09fsmartcamera.view.imagePicker.loader.MediaHandler;
import com.norribex.t09fsmartcamera.view.imagePicker.loader.VideoScanner;

/**
 * Scans the videos and reports them grouped by folder, on the worker thread.
 */
public class VideoLoadTask implements Runnable {

    private final Context mContext;
    private final MediaLoadCallback mMediaLoadCallback;

    public VideoLoadTask(Context context, MediaLoadCallback mediaLoadCallback) {
        mContext = context;
        mMediaLoadCallback = mediaLoadCallback;
    }

    @Override
    public void run() {
        // Each folder's name and path come from the first video the scanner returns in that
        // directory.
        mMediaLoadCallback.loadMediaSuccess(MediaHandler.getMediaFolder(new VideoScanner(mContext).queryMedia()));
    }
}
