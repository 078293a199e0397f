package com.norribex.t09fsmartcamera.analyser;

/**
 * Helpers for analyser titles such as "P1", "L2" or "R5".
 */
public class StringUtils {

    public static boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }

    /**
     * The number after the title's first letter: "R5" gives 5. Titles without a number give 0.
     */
    public static int numberAfterFirstChar(String str) {
        if (str == null || str.length() < 2) {
            return 0;
        }
        try {
            return Integer.parseInt(str.substring(1).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
