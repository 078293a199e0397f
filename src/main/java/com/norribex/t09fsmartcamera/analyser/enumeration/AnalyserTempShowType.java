package com.norribex.t09fsmartcamera.analyser.enumeration;

import java.io.Serializable;

/**
 * Whether the measured object is shown. The codes match Analyser.show_type.
 */
public enum AnalyserTempShowType implements Serializable {
    HIDE(0), // 不显示测试对象

    SHOW(1); // 显示测试对象

    private int type;

    private AnalyserTempShowType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
