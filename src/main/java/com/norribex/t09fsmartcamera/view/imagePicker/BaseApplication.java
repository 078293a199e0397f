package com.norribex.t09fsmartcamera.view.imagePicker;

import android.app.Application;

/**
 * 应用基类（MainApplication 的父类）
 */
public class BaseApplication extends Application {
}
