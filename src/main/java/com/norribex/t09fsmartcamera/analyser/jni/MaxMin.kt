package com.norribex.t09fsmartcamera.analyser.jni

/**
 * Highest and lowest value handed to NativeCore.dimming.
 */
class MaxMin(var max: Float = 0f, var min: Float = 0f)
