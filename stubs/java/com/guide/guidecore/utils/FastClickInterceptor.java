/*
 * Stand-in for utils.FastClickInterceptor of the USB thermal camera SDK (com.guide.guidecore): tells a
 * click that follows the last accepted one within a second, to be ignored.
 */
package com.guide.guidecore.utils;

import android.os.SystemClock;

public class FastClickInterceptor {
    private static final long INTERVAL_MS = 1000;
    private long lastClick = -INTERVAL_MS;

    public boolean shouldIntercept() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < INTERVAL_MS) return true;
        lastClick = now;
        return false;
    }
}
