/*
 * Shows a short toast through the application context, so the toast does not hold the caller's
 * activity.
 */
package com.norribex.t09fsmartcamera.view.imagePicker.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具
 */
public class ToastUtil {

    public static void showShort(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
