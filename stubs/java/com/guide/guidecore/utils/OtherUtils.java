/*
 * Stand-in for utils.OtherUtils of the USB thermal camera SDK (com.guide.guidecore): converts the
 * param line's shutter, lens and focal-plane temperatures, sent in hundredths of a degree.
 */
package com.guide.guidecore.utils;

public class OtherUtils {
    public static float getTemp(short value) {
        return value / 100f;
    }

    public static float getFPATemp(short value) {
        return value / 100f;
    }
}
