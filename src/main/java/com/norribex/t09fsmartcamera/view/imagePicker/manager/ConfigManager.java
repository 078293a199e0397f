/*
 * Holds the picker options in one lazily created process-wide instance with plain getters and
 * setters. The defaults are images and videos shown, at most one item, camera, GIF filtering and
 * single-type off, and no title or loader. Setters must run before the screen that reads them, and
 * values persist from one picker launch to the next until overwritten.
 */
package com.norribex.t09fsmartcamera.view.imagePicker.manager;

import com.norribex.t09fsmartcamera.view.imagePicker.loader.ImageLoader;

/**
 * The picker options, written by ImagePicker / ImagePickerTwo before their screen starts and read by
 * the picker, preview and scanner. One shared instance: both pickers write the same values.
 */
public class ConfigManager {

    /**
     * volatile so that the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ConfigManager mConfigManager;

    private String title;
    private boolean showCamera;
    private boolean showImage = true;
    private boolean showVideo = true;
    private boolean filterGif;
    private boolean singleType;
    private int maxCount = 1;
    private ImageLoader imageLoader;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        // The first check skips the lock once the instance exists. The second check, made under
        // the lock, stops two threads from each creating an instance.
        if (mConfigManager == null) {
            synchronized (ConfigManager.class) {
                if (mConfigManager == null) {
                    mConfigManager = new ConfigManager();
                }
            }
        }
        return mConfigManager;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isShowImage() {
        return showImage;
    }

    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
    }

    public boolean isShowVideo() {
        return showVideo;
    }

    public void setShowVideo(boolean showVideo) {
        this.showVideo = showVideo;
    }

    public boolean isFilterGif() {
        return filterGif;
    }

    public void setFilterGif(boolean filterGif) {
        this.filterGif = filterGif;
    }

    public boolean isSingleType() {
        return singleType;
    }

    public void setSingleType(boolean singleType) {
        this.singleType = singleType;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * There is no range check, so zero or a negative count is stored as given.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Null until a picker was started with setImageLoader; callers catch the failure.
     */
    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }
}
