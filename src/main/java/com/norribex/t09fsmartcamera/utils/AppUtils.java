/*
 * Static helpers for an activity's window and display, the app's foreground state and its
 * installed version name; they keep no state of their own.
 */
package com.norribex.t09fsmartcamera.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.norribex.t09fsmartcamera.MainApplication;

/**
 * 应用工具
 */
public class AppUtils {

    /**
     * 保持屏幕常亮
     */
    public static void keepScreenLongLight(Activity activity) {
        // The flag belongs to this activity's window and keeps the screen on only while that
        // window is visible.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 是否有底部虚拟导航栏：the real display is taller or wider than the area given to the app.
     */
    public static boolean isHasNavigationBar(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        display.getRealSize(realSize);
        // Either axis counts, since the bar sits at the bottom or side depending on rotation.
        // Example: a real size of 1080x2340 against an app area of 1080x2214 gives true.
        return realSize.y != size.y || realSize.x != size.x;
    }

    /**
     * 应用是否在前台：at least one activity is started.
     */
    public static boolean isAppInForeground(MainApplication application) {
        // A count of 0 or less gives false.
        return application.getAppCount() > 0;
    }

    /**
     * 当前应用版本名，取不到时返回空字符串
     */
    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName may be null when the manifest sets none. Both that case and a failed
            // lookup give an empty string, never null.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
