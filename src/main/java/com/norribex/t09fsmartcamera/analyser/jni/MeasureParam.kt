/*
 * Holds the measurement parameters, all as Short, that the NativeCore temperature and Y16
 * conversions receive: calibration coefficients, values recorded at the last shutter and their
 * live counterparts. The fields are internal, so only this module reads or sets them.
 * ImageTimeCalcTempUtils also reads avgB directly and subtracts it from raw Y16 before each
 * conversion.
 */
package com.norribex.t09fsmartcamera.analyser.jni

class MeasureParam {
    // region ////////////////////////////////////////property////////////////////////////////////////////////////////
    internal var tref: Short = 0
    internal var emiss: Short = 0
    internal var distance: Short = 0
    internal var hum: Short = 0
    internal var reflectT: Short = 0
    internal var avgB: Short = 0

    internal var k0: Short = 0
    internal var k1: Short = 0
    internal var k2: Short = 0
    internal var k3: Short = 0
    internal var k4: Short = 0
    internal var k5: Short = 0
    internal var kf: Short = 0
    internal var b: Short=0
    internal var ks: Short=0

    internal var changRTfpgIndex: Short = 0
    internal var lastShutterTs: Short = 0
    internal var lastShutterTfpa: Short = 0
    internal var lastShutterTlen: Short = 0

    internal var realTimeTs: Short = 0
    internal var realTimeTfpa: Short = 0
    internal var realTimeTlen: Short = 0

    internal var jwbLength: Short = 0
    // endregion
    // region ////////////////////////////////////////method////////////////////////////////////////////////////////////

    override fun toString(): String {
        // Each Δ term subtracts two Shorts, which Kotlin widens to Int, so a difference such as
        // 100 - 30000 prints as -29900 rather than wrapping.
        return " LTs=" + lastShutterTs + " LTfpa=" + lastShutterTfpa + " LTlen=" + lastShutterTlen + " changRTfpgIndex=" + changRTfpgIndex +
                " ΔTs=" + (realTimeTs - lastShutterTs) +
                " ΔTftp=" + (realTimeTfpa - lastShutterTfpa) + " ΔTlen=" + (realTimeTlen - lastShutterTlen) +
                " jwbLength = $jwbLength"
    }
    // endregion
}
