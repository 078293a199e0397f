/*
 * Converts temperatures among Celsius, Fahrenheit and Kelvin, and lengths between metres and
 * inches, through companion functions; the init block throws, so the class itself is never
 * instantiated.
 */
package com.norribex.t09fsmartcamera.analyser.utils

class ConvertUnitUtils {
    init {
        throw UnsupportedOperationException("cannot be instantiated")
    }
    companion object {
        fun c2f(value: Float): Float = value * 1.8f + 32
        fun c2k(value: Float): Float = value + 273.15f

        fun k2c(value: Float): Float = value - 273.15f
        fun k2f(value: Float): Float = value * 1.8f - 459.67f

        fun f2c(value: Float): Float = (value - 32) / 1.8f
        fun f2k(value: Float): Float = (value + 459.67f) / 1.8f

        fun m2inch(value: Float): Float = value * 39.4f
        fun inch2m(value: Float): Float = value / 39.4f
    }
}
