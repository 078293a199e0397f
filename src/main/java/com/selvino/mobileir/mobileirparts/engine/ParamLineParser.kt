/*
 * Reads one row of 16-bit parameter words that arrives with a frame and copies its fields into the
 * FixedParamLine and CustomParamLine held by the given ParamLine. parse is the entry point. It
 * checks the word at index 0 against the frame header, and only if that matches does it fill the
 * fixed part (indices 0 to 43) and then the custom part (indices 48 onward). The target objects
 * are updated in place on every call, so any field a call does not assign keeps what an earlier
 * call left there. Word positions come from the INDEX_ constants in the companion object, and
 * getIndustrialProfessional decides which block of calibration words is read.
 */
package com.selvino.mobileir.mobileirparts.engine

import android.util.Log
import com.guide.guidecore.Logger
import com.guide.guidecore.getIndustrialProfessional
import com.guide.guidecore.utils.BitUtils
import com.guide.guidecore.utils.OtherUtils
import com.selvino.mobileir.mobileirparts.engine.model.CustomParamLine
import com.selvino.mobileir.mobileirparts.engine.model.FixedParamLine
import com.selvino.mobileir.mobileirparts.engine.model.ParamLine

/**
 * Parse the parameters line data.
 */
class ParamLineParser(val paramLine: ParamLine) {

    private val mBitUtils = BitUtils()
    /**
     * Turns the 12 detector register words into the detectorRegister value on each successful
     * fixed-line parse.
     */
    private val mDetectorRegisterParser = DetectorRegisterParser()
    /**
     * Scratch buffer reused by every parse call. It is overwritten with words 32 to 43 before
     * being handed to the register parser, and its size of 12 sets how many words are copied.
     */
    private val mDetectorRegDataShortArr = ShortArray(12)

    /**
     * Compares after widening to Int. Short is signed, so toInt sign-extends the raw 0xAA55 to
     * -21931, which is why FRAME_HEADER holds that negative number. Every header passed in is
     * logged at debug level.
     */
    fun isFrameHeader(header: Short): Boolean {
        Log.d(TAG, "header = $header")
        // 0xAA55
        return header.toInt() == FRAME_HEADER
    }

    /**
     * Parse the data of param line.Include fixed param line & custom param line.
     *
     * @param paramLineShortArr [ShortArray] The data of param line.
     * @return [Boolean] Is the data valid frame header.If [false] will not parse any param line data.
     */
    fun parse(paramLineShortArr: ShortArray): Boolean {
        // The custom part is read only after the header check passes, so a bad frame leaves both
        // parts untouched. The array must reach every index read: up to 88 normally, or up to 96
        // when getIndustrialProfessional is true. A shorter array makes the indexing throw.
        if (parseFixedParamLine(paramLine.fixedParamLine, paramLineShortArr)) {
            parseCustomParamLine(paramLine.customParamLine, paramLineShortArr)
            return true
        } else {
            return false
        }
    }

    /**
     * Parse the data of fixed param line.
     *
     * @param fixedParamLine [FixedParamLine] The data structure for the data of fixed param line.
     * @param paramLineShortArr [ShortArray] the data of param line.
     * @return [Boolean] Is the data valid frame header.If [false] will not parse.
     */
    private fun parseFixedParamLine(fixedParamLine: FixedParamLine,
                                    paramLineShortArr: ShortArray): Boolean {
        // The header check comes before any assignment, so a false return means nothing in
        // fixedParamLine was changed.
        val currFrameHeader = paramLineShortArr[INDEX_FRAME_HEADER]
        if (!isFrameHeader(currFrameHeader)) {
            Log.e(TAG, "frame header err.")
            return false
        }

        fixedParamLine.usbDeviceVersion = paramLineShortArr[INDEX_DEVICE_VERSION]
        fixedParamLine.videoWidth = paramLineShortArr[INDEX_VIDEO_WIDTH]
        fixedParamLine.videoHeight = paramLineShortArr[INDEX_VIDEO_HEIGHT]
        with(StringBuilder()) {
            // Reads five words, 4 through 8, each giving two characters: low byte first, then high
            // byte. The masks drop the sign extension that toInt adds to words whose top bit is
            // set.
            for (i in INDEX_DEVICE_NAME..(INDEX_DEVICE_NAME + 4)) {                   //0x04-0x08
                append((paramLineShortArr[i].toInt() and 0x00FF).toChar())
                append(((paramLineShortArr[i].toInt() and 0xFF00) ushr 8).toChar())

            }
            // Keeps only the first five of the ten characters: the low and high bytes of word 4,
            // the low and high bytes of word 5, and the low byte of word 6. Words 7 and 8 are read
            // but discarded. substring(0, 5) is always in range because the builder holds exactly
            // ten characters.
            fixedParamLine.deviceName = toString().substring(0, 5)
        }
        // Shutter and lens temperatures go through getTemp, while the FPA temperature uses
        // getFPATemp, so the two conversions can differ.
        fixedParamLine.startupShutterTemp = OtherUtils.getTemp(paramLineShortArr[INDEX_STARTUP_SHUTTER_TEMP])
        fixedParamLine.realtimeShutterTemp = OtherUtils.getTemp(paramLineShortArr[INDEX_REAL_TIME_SHUTTER_TEMP])
        fixedParamLine.realtimeLenTemp = OtherUtils.getTemp(paramLineShortArr[INDEX_REAL_TIME_LEN_TEMP])
        fixedParamLine.realtimeFpaTemp = OtherUtils.getFPATemp(paramLineShortArr[INDEX_REAL_TIME_FPA_TEMP])
        fixedParamLine.shutterFlag = paramLineShortArr[INDEX_SHUTTER_STATUS]
        fixedParamLine.closedLoopFlag = paramLineShortArr[INDEX_CLOSED_LOOP_STATUS]
        fixedParamLine.saveFlag = paramLineShortArr[INDEX_SAVE_STATUS]
        fixedParamLine.configIndex = paramLineShortArr[INDEX_CURR_DETECTOR_CONFIG_INDEX]
        fixedParamLine.configSavedIndex = paramLineShortArr[INDEX_CURR_DETECTOR_CONFIG_SAVE_INDEX]
        // Resolution, GFID and NUC each arrive as a low word and a high word, stored separately
        // and not combined here.
        fixedParamLine.int = paramLineShortArr[INDEX_INT]
        fixedParamLine.resLow = paramLineShortArr[INDEX_RES_LOW]
        fixedParamLine.resHigh = paramLineShortArr[INDEX_RES_HIGH]
        fixedParamLine.gfidLow = paramLineShortArr[INDEX_GFID_LOW]
        fixedParamLine.gfidHigh = paramLineShortArr[INDEX_GFID_HIGH]
        fixedParamLine.nucLow = paramLineShortArr[INDEX_NUC_LOW]
        fixedParamLine.nucHigh = paramLineShortArr[INDEX_NUC_HIGH]

        // Copies words 32 to 43 into the reusable buffer. Words 24 to 31 are not read by this
        // parser.
        System.arraycopy(paramLineShortArr,
                INDEX_DETECTOR_REG_ADDR_BEGIN,
                mDetectorRegDataShortArr,
                0,
                mDetectorRegDataShortArr.size
        )
        fixedParamLine.detectorRegister = mDetectorRegisterParser.parse(mDetectorRegDataShortArr)
        return true
    }

    /**
     * Parse the data of custom param line.
     *
     * @param customParamLine [CustomParamLine] The data structure for the data of custom param line.
     * @param paramLineShortArr [ShortArray] the data of param line.
     */
    private fun parseCustomParamLine(customParamLine: CustomParamLine,
                                     paramLineShortArr: ShortArray) {

        // Several fields share one word and are told apart by the bit range given to parseBit.
        // Word 50 holds emiss (0..7) and humidity (8..15), and word 51 holds distance (0..5) and
        // envTemp (6..15). Word 52 holds brightness and contrast, word 53 holds the palette (0..3)
        // and hz, and word 54 holds the auto timing shutter (bit 0) and cursor status (bit 1).
        customParamLine.tempRange = paramLineShortArr[INDEX_TEMP_RANGE]
        customParamLine.customParamInit = mBitUtils.parseBit(paramLineShortArr[INDEX_CUSTOM_PARAM_INIT], 0, 7)
        customParamLine.emiss = mBitUtils.parseBit(paramLineShortArr[INDEX_EMISS], 0, 7)
        customParamLine.humidity = mBitUtils.parseBit(paramLineShortArr[INDEX_HUMIDITY], 8, 15)
        customParamLine.distance = mBitUtils.parseBit(paramLineShortArr[INDEX_DISTANCE], 0, 5)
        customParamLine.envTemp = mBitUtils.parseBit(paramLineShortArr[INDEX_ENV_TEMP], 6, 15)
        customParamLine.brightness = mBitUtils.parseBit(paramLineShortArr[INDEX_BRIGHTNESS], 0, 7)
        customParamLine.contrast = mBitUtils.parseBit(paramLineShortArr[INDEX_CONTRAST], 8, 15)
        customParamLine.paletteIndex = mBitUtils.parseBit(paramLineShortArr[INDEX_PALETTE], 0, 3)
        customParamLine.hz = mBitUtils.parseBit(paramLineShortArr[INDEX_HZ], 4, 8)
        customParamLine.autoTimingShutter = mBitUtils.parseBit(paramLineShortArr[INDEX_TIMING_SHUTTER], 0, 0)
        customParamLine.cursorStatus = mBitUtils.parseBit(paramLineShortArr[INDEX_CURSOR_STATUS], 1, 1)
        customParamLine.timingShutterTime = mBitUtils.parseBit(paramLineShortArr[INDEX_TIMING_SHUTTER_TIME], 0, 15)
        // The value is kept only when strictly between 100 and 200. For example, 150 is stored,
        // while 100, 200 or a negative word all become 100.
        val shutterFPATempDelta = paramLineShortArr[INDEX_SHUTTER_FPA_TEMP_DETLA]
        if (shutterFPATempDelta > 100 && shutterFPATempDelta < 200) {
            customParamLine.shutterFPATempDelta = shutterFPATempDelta
        } else {
            customParamLine.shutterFPATempDelta = 100
        }
        // The value is kept only for 10 to 99. For example, 9 or 100 becomes 25.
        val shutterWithoutNucFPATempDelta = paramLineShortArr[INDEX_SHUTTER_WITHOUT_NUC_FPA_TEMP_DETLA]
        if (shutterWithoutNucFPATempDelta > 9 && shutterWithoutNucFPATempDelta < 100) {
            customParamLine.shutterWithoutNucFPATempDelta = shutterWithoutNucFPATempDelta
        } else {
            customParamLine.shutterWithoutNucFPATempDelta = 25
        }
        customParamLine.fpaTempThreshold1 = paramLineShortArr[INDEX_FPA_TEMP_THRESHOLD1]
        customParamLine.fpaTempThreshold2 = paramLineShortArr[INDEX_FPA_TEMP_THRESHOLD2]

        customParamLine.ks = paramLineShortArr[INDEX_KS]
        customParamLine.k0 = paramLineShortArr[INDEX_K0]
        customParamLine.k1 = paramLineShortArr[INDEX_K1]
        customParamLine.k2 = paramLineShortArr[INDEX_K2]
        customParamLine.k3 = paramLineShortArr[INDEX_K3]
        customParamLine.k4 = paramLineShortArr[INDEX_K4]
        customParamLine.k5 = paramLineShortArr[INDEX_K5]
        customParamLine.tref = paramLineShortArr[INDEX_TRFF]


        // Chooses between two blocks of calibration words. When the flag is set, words 89 to 96
        // are read. Otherwise the interleaved slots 79, 80, 82, 83 and 85 to 88 are read, around
        // tref at 81.
        if (getIndustrialProfessional()) {
            customParamLine.nearB = paramLineShortArr[INDEX_NEAR_B_HIGHT]
            customParamLine.nearKf = paramLineShortArr[INDEX_NEAR_KF_HIGHT]
            customParamLine.farB = paramLineShortArr[INDEX_FAR_B_HIGHT]
            customParamLine.farKf = paramLineShortArr[INDEX_FAR_KF_HIGHT]

            // The second-order pair is taken only when kf2 lies in 7000 to 13000 inclusive, and b2
            // is taken with it. Outside that range neither field is assigned, so nearkf2 and
            // nearb2 keep their values from an earlier frame or their initial ones.
            val nearkf2 = paramLineShortArr[INDEX_NEAR_KF_2_HIGHT]
            if (nearkf2 >= 7000 && nearkf2 <= 13000) {
                customParamLine.nearkf2 = nearkf2
                customParamLine.nearb2 = paramLineShortArr[INDEX_NEAR_B_2_HIGHT]
            }

            val farkf2 = paramLineShortArr[INDEX_FAR_KF_2_HIGHT]
            if (farkf2 >= 7000 && farkf2 <= 13000) {
                customParamLine.farkf2 = farkf2
                customParamLine.farb2 = paramLineShortArr[INDEX_FAR_B_2_HIGHT]
            }

        } else {
            customParamLine.nearB = paramLineShortArr[INDEX_NEAR_B]
            customParamLine.nearKf = paramLineShortArr[INDEX_NEAR_KF]
            customParamLine.farKf = paramLineShortArr[INDEX_FAR_KF]
            customParamLine.farB = paramLineShortArr[INDEX_FAR_B]


            // Applies the same 7000 to 13000 rule as the other branch, using the non-industrial
            // slots 86/85 and 88/87.
            val nearkf2 = paramLineShortArr[INDEX_NEAR_KF_2]
            if (nearkf2 >= 7000 && nearkf2 <= 13000) {
                customParamLine.nearkf2 = nearkf2
                customParamLine.nearb2 = paramLineShortArr[INDEX_NEAR_B_2]
            }

            val farkf2 = paramLineShortArr[INDEX_FAR_KF_2]
            if (farkf2 >= 7000 && farkf2 <= 13000) {
                customParamLine.farkf2 = farkf2
                customParamLine.farb2 = paramLineShortArr[INDEX_FAR_B_2]
            }
        }
        // These logs print the values now held. That includes second-order values left over from
        // an earlier frame when this frame's were rejected.
        Logger.d(TAG, " customParamLine.nearB  ${customParamLine.nearB}")
        Logger.d(TAG, " customParamLine.nearKf  ${customParamLine.nearKf}")
        Logger.d(TAG, " customParamLine.farKf  ${customParamLine.farKf}")
        Logger.d(TAG, " customParamLine.farB  ${customParamLine.farB}")
        Logger.d(TAG, " customParamLine.nearB2  ${customParamLine.nearb2}")
        Logger.d(TAG, " customParamLine.nearKf2  ${customParamLine.nearkf2}")
        Logger.d(TAG, " customParamLine.farKf2  ${customParamLine.farkf2}")
        Logger.d(TAG, " customParamLine.farB2  ${customParamLine.farb2}")

    }

    /**
     * Word offsets within the parameter row. Several custom indices share a word (50 to 54)
     * because their fields live in different bit ranges. The constants not marked private are
     * visible to other code.
     */
    companion object {
        private const val TAG = "ParamLineParser"

        /**
         * 0xAA55
         */
        private const val FRAME_HEADER = -21931

        private const val INDEX_FRAME_HEADER = 0
        private const val INDEX_DEVICE_VERSION = 1
        private const val INDEX_VIDEO_WIDTH = 2
        private const val INDEX_VIDEO_HEIGHT = 3
        /**
         * Start of the five-word device name block, which ends at word 8.
         */
        private const val INDEX_DEVICE_NAME = 4

        private const val INDEX_STARTUP_SHUTTER_TEMP = 8
        private const val INDEX_REAL_TIME_SHUTTER_TEMP = 9
        private const val INDEX_REAL_TIME_LEN_TEMP = 10
        private const val INDEX_REAL_TIME_FPA_TEMP = 11
        private const val INDEX_SHUTTER_STATUS = 12
        private const val INDEX_CLOSED_LOOP_STATUS = 13
        private const val INDEX_SAVE_STATUS = 14
        private const val INDEX_CURR_DETECTOR_CONFIG_INDEX = 15
        const val INDEX_CURR_DETECTOR_CONFIG_SAVE_INDEX = 16
        private const val INDEX_INT = 17
        private const val INDEX_RES_LOW = 18
        private const val INDEX_RES_HIGH = 19
        private const val INDEX_GFID_LOW = 20
        private const val INDEX_GFID_HIGH = 21
        private const val INDEX_NUC_LOW = 22
        private const val INDEX_NUC_HIGH = 23


        /**
         * First of the 12 detector register words, matching the size of mDetectorRegDataShortArr.
         */
        private const val INDEX_DETECTOR_REG_ADDR_BEGIN = 32

        /**
         * CUSTOM PARAM LINES
         */
        const val INDEX_TEMP_RANGE = 48
        private const val INDEX_CUSTOM_PARAM_INIT = 49
        private const val INDEX_EMISS = 50
        private const val INDEX_HUMIDITY = 50
        private const val INDEX_DISTANCE = 51
        private const val INDEX_ENV_TEMP = 51
        private const val INDEX_BRIGHTNESS = 52
        private const val INDEX_CONTRAST = 52
        private const val INDEX_PALETTE = 53
        private const val INDEX_HZ = 53
        private const val INDEX_TIMING_SHUTTER = 54
        private const val INDEX_CURSOR_STATUS = 54
        private const val INDEX_TIMING_SHUTTER_TIME = 55

        private const val INDEX_SHUTTER_FPA_TEMP_DETLA = 66
        private const val INDEX_SHUTTER_WITHOUT_NUC_FPA_TEMP_DETLA = 67
        /**
         * The thresholds sit at words 64 and 65, before the two delta words at 66 and 67, even
         * though they are declared after them.
         */
        const val INDEX_FPA_TEMP_THRESHOLD1 = 64
        private const val INDEX_FPA_TEMP_THRESHOLD2 = 65

        const val INDEX_KS = 72
        private const val INDEX_K0 = 73
        private const val INDEX_K1 = 74
        private const val INDEX_K2 = 75
        private const val INDEX_K3 = 76
        private const val INDEX_K4 = 77
        private const val INDEX_K5 = 78
        const val INDEX_TRFF = 81
        const val INDEX_NEAR_B = 79
        const val INDEX_NEAR_KF = 80
        const val INDEX_FAR_KF = 83
        const val INDEX_FAR_B = 82
        const val INDEX_NEAR_KF_2 = 86
        const val INDEX_NEAR_B_2 = 85
        const val INDEX_FAR_KF_2 = 88
        const val INDEX_FAR_B_2 = 87
        /**
         * Industrial block, read instead of the plain near/far slots when
         * getIndustrialProfessional is true.
         */
        const val INDEX_NEAR_B_HIGHT = 89
        const val INDEX_NEAR_KF_HIGHT = 90
        const val INDEX_FAR_KF_HIGHT = 92
        const val INDEX_FAR_B_HIGHT = 91
        const val INDEX_NEAR_KF_2_HIGHT = 94
        const val INDEX_NEAR_B_2_HIGHT = 93
        const val INDEX_FAR_KF_2_HIGHT = 96
        const val INDEX_FAR_B_2_HIGHT = 95
    }
}
