package com.norribex.t09fsmartcamera.analyser.enumeration;

import java.io.Serializable;

/**
 * Kind of measuring tool. The codes match Analyser.analyser_type (1 point, 2 line, 3 rectangle).
 * The constant names are written to photo descriptions and read back by name, so keep them.
 */
public enum AnalyserType implements Serializable {
    POINT(1), // 点

    LINE(2), // 线

    RECT(3); // 矩形框

    private int type;

    private AnalyserType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
