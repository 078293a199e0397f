package com.norribex.t09fsmartcamera.librarycrashmonitor.listener;

import java.io.File;

/**
 * 崩溃回调
 */
public interface MCrashCallBack {

    /**
     * @param crashFile 已写好的崩溃日志文件
     */
    void onCrash(File crashFile);
}
