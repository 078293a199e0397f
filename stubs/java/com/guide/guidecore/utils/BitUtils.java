/*
 * Stand-in for utils.BitUtils of the USB thermal camera SDK (com.guide.guidecore): reads a bit field
 * of a param-line short.
 */
package com.guide.guidecore.utils;

public class BitUtils {
    /** Bits from..to (inclusive, 0 = lowest) of value, shifted down. */
    public int parseBit(short value, int from, int to) {
        int width = to - from + 1;
        return ((value & 0xFFFF) >>> from) & ((1 << width) - 1);
    }
}
