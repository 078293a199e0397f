/*
 * Chooses which temperature readings are marked on an analyser, pairing each constant with a
 * string name and an int code from 0 to 7. getAnalyserMarkTypeByIndex turns a stored code back
 * into a constant.
 */
package com.norribex.t09fsmartcamera.analyser.enumeration;

import java.io.Serializable;

public enum AnalyserMarkType implements Serializable {
    NONE("NONE", 0),

    HIGH("high", 1),

    LOW("low", 2),

    AVG("high_and_low", 3),

    HIGH_LOW("high_low", 4), // 显示最大、最小值

    HIGH_AVG("high_avg", 5), // 显示最大、平均值

    LOW_AVG("low_avg", 6), // 显示最小、平均值

    HIGH_AVG_LOW("high_avg_low", 7); // 显示最大、平均值、最小值

    private String name;

    private int type;

    private AnalyserMarkType(String name, int i) {
        this.name = name;
        this.type = i;
    }

    public String getName() {
        return name;
    }

    /**
     * Enum constants are single shared instances, so setName and setType change the value seen by
     * every user of that constant.
     */
    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The lookup uses fixed cases rather than the type field, so its result does not change after
     * setType. Any code outside 0 to 7, such as 8 or -1, falls through and yields NONE, while 5
     * yields HIGH_AVG.
     */
    public static AnalyserMarkType getAnalyserMarkTypeByIndex(int markType) {
        AnalyserMarkType result = AnalyserMarkType.NONE;
        switch (markType) {
        case 0:
            result = AnalyserMarkType.NONE;
            break;
        case 1:
            result = AnalyserMarkType.HIGH;
            break;
        case 2:
            result = AnalyserMarkType.LOW;
            break;
        case 3:
            result = AnalyserMarkType.AVG;
            break;
        case 4:
            result = AnalyserMarkType.HIGH_LOW;
            break;
        case 5:
            result = AnalyserMarkType.HIGH_AVG;
            break;
        case 6:
            result = AnalyserMarkType.LOW_AVG;
            break;
        case 7:
            result = AnalyserMarkType.HIGH_AVG_LOW;
            break;
        }
        return result;
    }
}
