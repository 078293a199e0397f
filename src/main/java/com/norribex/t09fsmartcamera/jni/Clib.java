/*
 * Loads the native "Clib" library and exposes its conversion of a Y16 sample array into a Bitmap
 * and an int array.
 */
package com.norribex.t09fsmartcamera.jni;

import android.graphics.Bitmap;
import android.util.Log;

public class Clib {
    static {
        try {
            System.loadLibrary("Clib");
        } catch (Throwable e) {
            Log.d("zzzzz", "加载xx库异常 ：" + e.toString());
        }

    }
    public static native void ConvertY16ToImage(short[] srcArray, Bitmap bitmap, int[] outArray);
}
