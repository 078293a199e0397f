package com.norribex.t09fsmartcamera.view.imagePicker.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import com.norribex.t09fsmartcamera.base.AppBaseActivity;

/**
 * The picker and preview screens: initConfig reads the options, then the layout is set, then
 * initView, initListener and getData run in that order.
 */
public abstract class BaseActivity extends AppBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initConfig();
        setContentView(bindLayout());
        initView();
        initListener();
        getData();
    }

    protected abstract int bindLayout();

    protected void initConfig() {
    }

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void getData();
}
