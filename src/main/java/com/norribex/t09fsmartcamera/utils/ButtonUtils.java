package com.norribex.t09fsmartcamera.utils;

/**
 * 防止按钮连续点击
 */
public class ButtonUtils {

    private static final long MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime = 0;

    /**
     * Returns true when the click may go on, false for a repeat within 500 ms of the last
     * accepted click.
     */
    public static synchronized boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            return true;
        }
        return false;
    }
}
