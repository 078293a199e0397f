/*
 * Gives ImagePickerActivityTwo its own lazily created option set, separate from ImagePicker's.
 * Both call the same ConfigManager setters on start, so each start overwrites the values written
 * by the one before.
 */
package com.norribex.t09fsmartcamera.view.imagePicker;

import com.norribex.t09fsmartcamera.view.imagePicker.activity.ImagePickerActivityTwo;

/**
 * The options of ImagePicker, for ImagePickerActivityTwo (the visible-photo picker of the previews).
 */
public class ImagePickerTwo extends ImagePicker {

    /**
     * Hides the parent's field of the same name, so the two singletons never share an instance.
     */
    private static volatile ImagePickerTwo mImagePicker;

    private ImagePickerTwo() {
        super(ImagePickerActivityTwo.class);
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
}
