package com.selvino.mobileir.mobileirparts.engine.model

/**
 * Fixed part of the parameter line (shorts 0 to 43).
 */
class FixedParamLine {
    var usbDeviceVersion: Short = 0
    var videoWidth: Short = 0
    var videoHeight: Short = 0
    var deviceName: String = ""
    var startupShutterTemp: Float = 0f
    var realtimeShutterTemp: Float = 0f
    var realtimeLenTemp: Float = 0f
    var realtimeFpaTemp: Float = 0f
    var shutterFlag: Short = 0
    var closedLoopFlag: Short = 0
    var saveFlag: Short = 0
    var configIndex: Short = 0
    var configSavedIndex: Short = 0
    var int: Short = 0
    var resLow: Short = 0
    var resHigh: Short = 0
    var gfidLow: Short = 0
    var gfidHigh: Short = 0
    var nucLow: Short = 0
    var nucHigh: Short = 0

    /**
     * The 12 detector register words (param line shorts 32 to 43) of the last parsed frame.
     */
    var detectorRegister: ShortArray = ShortArray(12)
}
