/*
 * Grows a view's height by the status bar height, so content placed under a translucent status bar
 * is not covered by it.
 */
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
        // The cast requires the view's params to be MarginLayoutParams or a subclass of it.
        ViewGroup.MarginLayoutParams lp2 = (ViewGroup.MarginLayoutParams) lp;
        final int statusBarHeight = ImmersionBar.getStatusBarHeight(activity);
        if (lp2.height < 0) {
            // Wrap-content or match-parent has no height to add to: it grows from the height the
            // view is laid out at.
            view.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams laidOut = view.getLayoutParams();
                    // This runs only after the view has been laid out, so getHeight() is real. For
                    // example, a laid-out height of 150 px with a 72 px status bar becomes 222 px.
                    laidOut.height = view.getHeight() + statusBarHeight;
                    view.setLayoutParams(laidOut);
                }
            });
            return;
        }
        // A fixed height adds directly. For example, 120 px plus a 72 px status bar gives 192 px.
        lp2.height += statusBarHeight;
        view.setLayoutParams(lp2);
    }

}
