package com.norribex.t09fsmartcamera.view.imagePicker;

import android.app.Activity;
import android.content.Intent;

import com.norribex.t09fsmartcamera.view.imagePicker.activity.ImagePickerActivityTwo;
import com.norribex.t09fsmartcamera.view.imagePicker.loader.ImageLoader;
import com.norribex.t09fsmartcamera.view.imagePicker.manager.ConfigManager;

/**
 * Fluent options for ImagePickerActivityTwo. start() copies every option into the shared ConfigManager,
 * then opens the screen for a result.
 */
public class ImagePickerTwo {

    private static volatile ImagePickerTwo mImagePicker;

    private String mTitle;
    private boolean mShowCamera;
    private boolean mShowImage = true;
    private boolean mShowVideo = true;
    private boolean mFilterGif;
    private boolean mSingleType;
    private int mMaxCount = 1;
    private ImageLoader mImageLoader;

    private ImagePickerTwo() {
    }

    public static ImagePickerTwo getInstance() {
        if (mImagePicker == null) {
            synchronized (ImagePickerTwo.class) {
                if (mImagePicker == null) {
                    mImagePicker = new ImagePickerTwo();
                }
            }
        }
        return mImagePicker;
    }

    public ImagePickerTwo setTitle(String title) {
        mTitle = title;
        return this;
    }

    public ImagePickerTwo showCamera(boolean showCamera) {
        mShowCamera = showCamera;
        return this;
    }

    public ImagePickerTwo showImage(boolean showImage) {
        mShowImage = showImage;
        return this;
    }

    public ImagePickerTwo showVideo(boolean showVideo) {
        mShowVideo = showVideo;
        return this;
    }

    public ImagePickerTwo filterGif(boolean filterGif) {
        mFilterGif = filterGif;
        return this;
    }

    public ImagePickerTwo setMaxCount(int maxCount) {
        mMaxCount = maxCount;
        return this;
    }

    public ImagePickerTwo setSingleType(boolean singleType) {
        mSingleType = singleType;
        return this;
    }

    public ImagePickerTwo setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        ConfigManager config = ConfigManager.getInstance();
        config.setTitle(mTitle);
        config.setShowCamera(mShowCamera);
        config.setShowImage(mShowImage);
        config.setShowVideo(mShowVideo);
        config.setFilterGif(mFilterGif);
        config.setMaxCount(mMaxCount);
        config.setSingleType(mSingleType);
        config.setImageLoader(mImageLoader);
        activity.startActivityForResult(new Intent(activity, ImagePickerActivityTwo.class), requestCode);
    }
}
