/*
 * Reads the status-bar and navigation-bar heights in pixels from the platform's own dimension
 * resources, which are looked up by name at run time.
 */
package com.norribex.t09fsmartcamera.immersionbar;

import android.app.Activity;
import android.content.res.Resources;

/**
 * 状态栏、导航栏高度
 */
public class ImmersionBar {

    private static final String NAVIGATION_BAR_HEIGHT = "navigation_bar_height";
    private static final String STATUS_BAR_HEIGHT = "status_bar_height";

    /**
     * 导航栏高度（px），没有时为 0
     */
    public static int getNavigationBarHeight(Activity activity) {
        return getSystemDimen(activity, NAVIGATION_BAR_HEIGHT);
    }

    /**
     * 状态栏高度（px），没有时为 0
     */
    public static int getStatusBarHeight(Activity activity) {
        return getSystemDimen(activity, STATUS_BAR_HEIGHT);
    }

    private static int getSystemDimen(Activity activity, String name) {
        Resources res = activity.getResources();
        // getIdentifier returns 0 when the platform defines no such dimen, so the check gives 0
        // instead of calling getDimensionPixelSize, which would throw for id 0.
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
