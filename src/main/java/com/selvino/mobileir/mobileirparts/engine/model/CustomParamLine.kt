/*
 * Holds plain mutable properties with no logic of their own. Every property starts at zero except
 * the two shutter deltas, so a line that has not been parsed yet reads as zeros plus those two
 * defaults.
 */
package com.selvino.mobileir.mobileirparts.engine.model

/**
 * Custom part of the parameter line (shorts 48 to 96): measurement settings, shutter deltas and
 * the temperature coefficients.
 */
class CustomParamLine {
    var tempRange: Short = 0
    var customParamInit: Int = 0
    var emiss: Int = 0
    var humidity: Int = 0
    var distance: Int = 0
    var envTemp: Int = 0
    var brightness: Int = 0
    var contrast: Int = 0
    var paletteIndex: Int = 0
    var hz: Int = 0
    var autoTimingShutter: Int = 0
    var cursorStatus: Int = 0
    var timingShutterTime: Int = 0
    /**
     * The values 100 and 25 hold until a parse writes these two fields.
     */
    var shutterFPATempDelta: Short = 100
    var shutterWithoutNucFPATempDelta: Short = 25
    var fpaTempThreshold1: Short = 0
    var fpaTempThreshold2: Short = 0
    var ks: Short = 0
    var k0: Short = 0
    var k1: Short = 0
    var k2: Short = 0
    var k3: Short = 0
    var k4: Short = 0
    var k5: Short = 0
    var tref: Short = 0
    var nearB: Short = 0
    var nearKf: Short = 0
    var farB: Short = 0
    var farKf: Short = 0
    var nearkf2: Short = 0
    var nearb2: Short = 0
    var farkf2: Short = 0
    var farb2: Short = 0
}
