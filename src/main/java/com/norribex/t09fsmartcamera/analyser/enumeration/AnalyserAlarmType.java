package com.norribex.t09fsmartcamera.analyser.enumeration;

import java.io.Serializable;

/**
 * Which reading of an analyser raises its alarm. The codes match Analyser.alarm_type.
 */
public enum AnalyserAlarmType implements Serializable {
    NONE(0), // 无

    MAX(1), // 最高温

    MIN(2), // 最低温

    AVG(3); // 平均温

    private int type;

    private AnalyserAlarmType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
