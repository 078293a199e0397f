/*
 * Stand-in for the top-level getIndustrialProfessional() of the USB thermal camera SDK
 * (com.guide.guidecore): true when the simulated camera is the industrial high-temperature model.
 */
package com.guide.guidecore

fun getIndustrialProfessional(): Boolean = GuideInterface.device() == GuideInterface.DeviceType.ZX01C_HIGH
