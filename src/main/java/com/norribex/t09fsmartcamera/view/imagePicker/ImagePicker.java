/*
 * Keeps the picker options in one shared instance that callers configure through chained setters,
 * each returning the same object. The options stay set between uses, so a value from one start
 * carries into the next unless it is set again. Nothing reaches the picker screen directly: start
 * writes the options to ConfigManager before launching, and the screen reads them there once it is
 * created.
 */
package com.norribex.t09fsmartcamera.view.imagePicker;

import android.app.Activity;
import android.content.Intent;

import com.norribex.t09fsmartcamera.view.imagePicker.activity.ImagePickerActivity;
import com.norribex.t09fsmartcamera.view.imagePicker.loader.ImageLoader;
import com.norribex.t09fsmartcamera.view.imagePicker.manager.ConfigManager;
import com.norribex.t09fsmartcamera.view.imagePicker.manager.SelectionManager;

/**
 * Fluent options for ImagePickerActivity (ImagePickerTwo: for ImagePickerActivityTwo). start() copies
 * every option into the shared ConfigManager, empties the shared selection, then opens the screen for
 * a result.
 */
public class ImagePicker {

    /**
     * Volatile, so the double-checked lazy creation in getInstance never hands another thread a
     * half-built object.
     */
    private static volatile ImagePicker mImagePicker;

    private String mTitle;
    private boolean mShowCamera;
    /**
     * Photos and videos are both shown by default, and the limit is one item.
     */
    private boolean mShowImage = true;
    private boolean mShowVideo = true;
    private boolean mFilterGif;
    private boolean mSingleType;
    private int mMaxCount = 1;
    private ImageLoader mImageLoader;
    private final Class<? extends Activity> mScreen;

    /**
     * Package-private, so ImagePickerTwo can pass the screen it opens; getInstance always passes
     * ImagePickerActivity.
     */
    ImagePicker(Class<? extends Activity> screen) {
        mScreen = screen;
    }

    public static ImagePicker getInstance() {
        if (mImagePicker == null) {
            synchronized (ImagePicker.class) {
                if (mImagePicker == null) {
                    mImagePicker = new ImagePicker(ImagePickerActivity.class);
                }
            }
        }
        return mImagePicker;
    }

    public ImagePicker setTitle(String title) {
        mTitle = title;
        return this;
    }

    public ImagePicker showCamera(boolean showCamera) {
        mShowCamera = showCamera;
        return this;
    }

    public ImagePicker showImage(boolean showImage) {
        mShowImage = showImage;
        return this;
    }

    public ImagePicker showVideo(boolean showVideo) {
        mShowVideo = showVideo;
        return this;
    }

    public ImagePicker filterGif(boolean filterGif) {
        mFilterGif = filterGif;
        return this;
    }

    public ImagePicker setMaxCount(int maxCount) {
        mMaxCount = maxCount;
        return this;
    }

    public ImagePicker setSingleType(boolean singleType) {
        mSingleType = singleType;
        return this;
    }

    public ImagePicker setImageLoader(ImageLoader imageLoader) {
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
        // Runs before the launch, so the screen opened below starts from an emptied selection.
        SelectionManager.getInstance().removeAll();
        // The screen starts after this method returns, and its result comes back to the given
        // activity under requestCode.
        activity.startActivityForResult(new Intent(activity, mScreen), requestCode);
    }
}
