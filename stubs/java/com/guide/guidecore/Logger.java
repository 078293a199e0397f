/*
 * Stand-in for Logger of the USB thermal camera SDK (com.guide.guidecore): writes to android.util.Log.
 */
package com.guide.guidecore;

import android.util.Log;

public class Logger {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
