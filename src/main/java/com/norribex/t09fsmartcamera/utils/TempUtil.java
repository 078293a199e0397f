package com.norribex.t09fsmartcamera.utils;

/**
 * 人体测温换算
 */
public class TempUtil {

    /**
     * Surface (skin) temperature to body (core) temperature, both in °C. One linear rule: the
     * core is taken as 37 °C when the forehead skin reads 34 °C, and each degree of skin change
     * moves the core by half a degree (skin runs cooler than core and varies more):
     * body = 37 + (surface - 34) * 0.5.
     */
    public static float dt982_bodyinner_temperature(float surface) {
        return 37.0f + (surface - 34.0f) * 0.5f;
    }
}
