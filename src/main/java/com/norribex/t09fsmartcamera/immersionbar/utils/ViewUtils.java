package com.norribex.t09fsmartcamera.immersionbar.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.norribex.t09fsmartcamera.immersionbar.ImmersionBar;

public class ViewUtils {

    /**
     * 增加 View 高度值，值为状态栏高度
     */
    public static void increaseViewHeightByStatusBarHeight(Activity activity, View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
        }
        // The view's layout params must be MarginLayoutParams or a subclass, otherwise this cast
        // throws ClassCastException.
        ViewGroup.MarginLayoutParams lp2 = (ViewGroup.MarginLayoutParams) lp;
        // Adds to the current height, so each call grows the view by one more status bar height.
        lp2.height += ImmersionBar.getStatusBarHeight(activity);
        view.setLayoutParams(lp2);
    }

}
