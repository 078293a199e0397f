package com.norribex.t09fsmartcamera.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 应用内界面的基类。The saved language is applied to every new activity by MainApplication.
 */
public class AppBaseActivity extends AppCompatActivity {

    /**
     * 界面是否已结束：true once the activity is finishing or destroyed.
     */
    public boolean getisDetached() {
        return isFinishing() || isDestroyed();
    }
}
