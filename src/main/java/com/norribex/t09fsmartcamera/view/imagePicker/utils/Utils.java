package com.norribex.t09fsmartcamera.view.imagePicker.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    /**
     * The day a media item was taken, for the label over the grid.
     */
    public static String getImageTime(long timeMillis) {
        return new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * A video length as m:ss, e.g. 65000 ms gives "1:05".
     */
    public static String getVideoDuration(long durationMillis) {
        long seconds = durationMillis / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
