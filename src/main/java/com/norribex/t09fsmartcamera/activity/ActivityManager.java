package com.norribex.t09fsmartcamera.activity;

import android.app.Activity;

import java.util.Stack;

/**
 * 应用内 Activity 栈管理（单例）
 */
public class ActivityManager {

    private static final Stack<Activity> activityStack = new Stack<>();
    private static final ActivityManager instance = new ActivityManager();

    private ActivityManager() {
    }

    public static ActivityManager getAppManager() {
        return instance;
    }

    /**
     * 添加 Activity 到栈；已结束的 Activity 顺便移出，免得一直被引用
     */
    public void addActivity(Activity activity) {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (activityStack.get(i).isDestroyed()) {
                activityStack.remove(i);
            }
        }
        activityStack.add(activity);
    }
}
