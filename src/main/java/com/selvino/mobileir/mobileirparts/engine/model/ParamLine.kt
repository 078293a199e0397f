package com.selvino.mobileir.mobileirparts.engine.model

/**
 * Decoded parameter line of a frame: the fixed block (device, shutter and detector state) and the
 * custom block (measurement settings and coefficients). ParamLineParser fills both in place.
 */
class ParamLine {
    val fixedParamLine = FixedParamLine()
    val customParamLine = CustomParamLine()
}
