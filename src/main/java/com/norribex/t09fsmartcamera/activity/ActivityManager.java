/*
 * Keeps each activity passed to addActivity in one stack, reached only through the single instance
 * from getAppManager.
 */
package com.norribex.t09fsmartcamera.activity;

import android.app.Activity;

import java.util.Stack;

/**
 * 应用内 Activity 栈管理（单例）
 */
public class ActivityManager {

    /**
     * Static, so one stack serves the whole process; each add goes on top, making the newest
     * activity the last element.
     */
    private static final Stack<Activity> activityStack = new Stack<>();
    private static final ActivityManager instance = new ActivityManager();

    private ActivityManager() {
    }

    public static ActivityManager getAppManager() {
        return instance;
    }

    /**
     * 添加 Activity 到栈
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }
}
