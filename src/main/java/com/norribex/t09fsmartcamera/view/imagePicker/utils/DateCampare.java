/*
 * Comparator on MediaFile date tokens with the arguments swapped, so larger tokens sort first.
 */
package com.norribex.t09fsmartcamera.view.imagePicker.utils;

import com.norribex.t09fsmartcamera.view.imagePicker.data.MediaFile;

import java.util.Comparator;

/**
 * Newest first by date token.
 */
public class DateCampare implements Comparator<MediaFile> {

    @Override
    public int compare(MediaFile o1, MediaFile o2) {
        // Long.compare avoids the overflow that subtracting two longs could cause.
        return Long.compare(o2.getDateToken(), o1.getDateToken());
    }
}
