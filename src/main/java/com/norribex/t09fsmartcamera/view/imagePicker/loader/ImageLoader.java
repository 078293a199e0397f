package com.norribex.t09fsmartcamera.view.imagePicker.loader;

import android.widget.ImageView;

/**
 * Loads pictures and video frames into the picker grid and the preview pages.
 */
public interface ImageLoader {

    /**
     * A grid thumbnail.
     */
    void loadImage(ImageView imageView, String imagePath);

    /**
     * A full preview page.
     */
    void loadPreImage(ImageView imageView, String imagePath);

    void clearMemoryCache();
}
