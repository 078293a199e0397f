/*
 * Starts Bugly crash reporting with fixed strategy values and forwards caught exceptions to it.
 */
package com.norribex.t09fsmartcamera;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * Bugly封装类
 */
public final class BuglyHelper {

    private static final String APP_ID = "YOUR_BUGLY_APP_ID";
    
    public static void init(Context context) {

        // The anonymous strategy reports fixed values instead of reading the package: the channel
        // repeats the version string, and the package name and version are constants.
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context.getApplicationContext()) {

            @Override
            public synchronized String getAppChannel() {
                return getAppVersion();
            }

            @Override
            public synchronized String getAppPackageName() {
                return "com.mobileircamera";
            }

            @Override
            public synchronized String getAppVersion() {
                return "1.0";
            }
        };

        // Debug mode follows the DEBUG flag of the imagePicker package's BuildConfig.
        CrashReport.initCrashReport(
            context.getApplicationContext() , APP_ID , com.norribex.t09fsmartcamera.view.imagePicker.BuildConfig.DEBUG , strategy);
    }

    public static void postCaughtException(Throwable t) {
        // A null throwable is ignored rather than reported.
        if(t == null) return;
        CrashReport.postCatchedException(t);
    }
}
