package com.norribex.t09fsmartcamera.view.imagePicker.adapter;

import android.view.View;

/**
 * Holds the folder-change listener the pickers implement.
 */
public class ImageFoldersAdapter {

    public interface OnImageFolderChangeListener {
        void onImageFolderChange(View view, int position);
    }
}
