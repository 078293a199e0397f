package com.selvino.mobileir.mobileirparts.engine

/**
 * Reads the detector register block of the parameter line.
 */
class DetectorRegisterParser {

    /**
     * @param detectorRegData the 12 register words (param line shorts 32 to 43); the caller reuses
     * this buffer for every frame.
     * @return a copy of the register words, kept by the fixed param line.
     */
    fun parse(detectorRegData: ShortArray): ShortArray {
        return detectorRegData.copyOf()
    }
}
