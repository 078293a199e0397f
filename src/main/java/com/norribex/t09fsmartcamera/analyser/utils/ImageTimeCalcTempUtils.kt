/*
 * Finds the hottest, coldest and average temperatures in a 120-row by 90-column Y16 frame, either
 * over the whole frame or over the points of one analyser. Both methods scan for extreme raw Y16
 * values and subtract mMeasureParam.avgB. They then pass the result, with the stored jw table and
 * the two curves, to the static NativeCore.imageGetTemp, so the native libraries must already be
 * loaded. Results land in the publicly readable properties, and each call overwrites them. The
 * frame array and MeasureParam are held by reference as passed in, and mMeasureParam can also be
 * reassigned.
 */
package com.norribex.t09fsmartcamera.analyser.utils

import android.graphics.PointF

import com.norribex.t09fsmartcamera.analyser.Constants
import com.norribex.t09fsmartcamera.analyser.interfaces.AnalysersInterface
import com.norribex.t09fsmartcamera.analyser.jni.MeasureParam
import com.norribex.t09fsmartcamera.analyser.jni.NativeCore

class ImageTimeCalcTempUtils(mY16Arrays: ShortArray, mCurrCurveShortArray: ShortArray,
                             mNearCurveShortArray: ShortArray, mJwTabArray: ShortArray,
                             mJwTabLength: Int, mMeasureParam: MeasureParam, core:NativeCore) {
    private val TAG = ImageTimeCalcTempUtils::class.java.simpleName
    lateinit var mNativeCore:NativeCore

    var analyserAvgTemp: Float = 0f
        private set
    var analyserMaxTemp: Float = 0f
        private set
    var analyserMinTemp: Float = 0f
        private set
    var analyserMaxPointF: PointF = PointF(0f, 0f)
        private set
    var analyserMinPointF: PointF = PointF(0f, 0f)
        private set
    var centrePointTemperature: Float = 0f
        private set

    private var mY16Arrays: ShortArray = mY16Arrays
    private var mCurrCurveShortArray: ShortArray = ShortArray(Constants.CURVE_LENGTH)
    private var mNearCurveShortArray: ShortArray = ShortArray(Constants.CURVE_LENGTH)
    private var mJwTabArray: ShortArray = mJwTabArray
    private var mJwTabLength: Int = mJwTabLength
    var mMeasureParam: MeasureParam = mMeasureParam

    /**
     * Runs after the ShortArray(Constants.CURVE_LENGTH) defaults above, so the constructor arrays
     * replace them.
     * Moving this block above those declarations would leave the defaults in place.
     */
    init {
        this.mCurrCurveShortArray = mCurrCurveShortArray
        this.mNearCurveShortArray = mNearCurveShortArray
    }


    /**
     * The frame is read row-major as index row * 90 + column, so mY16Arrays needs at least 120 *
     * 90 = 10800 entries.
     */
    private val mY16Heigh: Int = 120
    private val mY16Width: Int = 90
    val overallMaxTemparaturePoint=PointF(0f,0f)
    var overallMaxY16:Short=Short.MIN_VALUE
        private set
    val overallMinTemperaturePoint=PointF(0f,0f)
    var overallMinY16:Short=Short.MAX_VALUE
        private set
    var overallMaxTemperature=0f
        private set
    var overallMinTemperature=0f
        private set




    /**
     * Scans every pixel for the lowest and highest raw Y16, then converts both after subtracting
     * avgB. Afterwards overallMaxY16 and overallMinY16 hold the avgB-corrected values, not the raw
     * ones; each call starts the search afresh.
     */
    fun calcOverallTemperatureAndPoint() {
        var mOverallMaxTemperatureX=0
        var mOverallMaxTemperatureY=0
        var mOverallMinTemperatureX=0
        var mOverallMinTemperatureY=0
        overallMaxY16=Short.MIN_VALUE
        overallMinY16=Short.MAX_VALUE

        for (i in 0 until mY16Heigh) {
            for (j in 0 until mY16Width) {
                // The strict comparisons keep the first pixel in row-major order on ties. Because
                // of else-if, a pixel that lowers the minimum is not tested against the maximum,
                // so the very first pixel only sets the minimum, and the maximum coordinates stay
                // at (0, 0) unless a later pixel exceeds the running maximum.
                if (mY16Arrays[i * mY16Width + j] < overallMinY16) {
                    mOverallMinTemperatureX = j
                    mOverallMinTemperatureY = i
                    overallMinY16 = mY16Arrays[i * mY16Width + j] //记录下最小y16
                } else if (mY16Arrays[i * mY16Width + j] > overallMaxY16) {
                    mOverallMaxTemperatureX = j
                    mOverallMaxTemperatureY = i
                    overallMaxY16 = mY16Arrays[i * mY16Width + j] //记录下最大y16
                }
            }
        }
        // Re-reads the winning pixel and subtracts avgB; the Short difference is an Int that
        // toShort truncates, e.g. raw 5000 with avgB 200 becomes 4800.
        overallMaxY16=(mY16Arrays[mOverallMaxTemperatureX + mOverallMaxTemperatureY * mY16Width] - mMeasureParam.avgB).toShort()
        overallMinY16=(mY16Arrays[mOverallMinTemperatureX + mOverallMinTemperatureY * mY16Width] - mMeasureParam.avgB).toShort()
        overallMaxTemperature=NativeCore.imageGetTemp(mJwTabArray, mJwTabLength, mCurrCurveShortArray, mNearCurveShortArray, Constants.CURVE_LENGTH, overallMaxY16, mMeasureParam)
        overallMinTemperature=NativeCore.imageGetTemp(mJwTabArray, mJwTabLength, mCurrCurveShortArray, mNearCurveShortArray, Constants.CURVE_LENGTH, overallMinY16, mMeasureParam)
        // The stored points are grid column and row, not screen coordinates.
        overallMaxTemparaturePoint.x=mOverallMaxTemperatureX.toFloat()
        overallMaxTemparaturePoint.y=mOverallMaxTemperatureY.toFloat()
        overallMinTemperaturePoint.x=mOverallMinTemperatureX.toFloat()
        overallMinTemperaturePoint.y=mOverallMinTemperatureY.toFloat()
        }




    fun calcVideoAnalyserTemparature(analyser: AnalysersInterface) {
        var x: Int
        var y: Int
        var mAreaMaxX = 0
        var mAreaMaxY = 0
        var mAreaMinX = 0
        var mAreaMinY = 0
        val points = analyser.allPoints
        var mAreaMaxY16: Short = Short.MIN_VALUE
        var mAreaMinY16: Short = Short.MAX_VALUE
        var mSumY16: Long = 0
        analyserMaxTemp = 0f
        analyserMinTemp = 0f
        analyserAvgTemp = 0f
        val length = points.size
        for (j in 0 until length) {
            val pointF = points[j]
            // Analyser points lie in a space three times the grid, so dividing by 3 and truncating
            // maps (150.0, 60.0) to column 50, row 20, index 20 * 90 + 50 = 1850. Points must
            // therefore keep x below 270 and y below 360.
            x = (pointF.x / 3.0f).toInt()
            y = (pointF.y / 3.0f).toInt()
            mSumY16 += mY16Arrays[y * mY16Width + x].toLong()
            // With >=, a later point with an equal Y16 takes over the maximum, while the strict <
            // on the minimum keeps the earliest. The stored PointF is the analyser's own unscaled
            // point.
            if (mY16Arrays[y * mY16Width + x] >= mAreaMaxY16) {
                mAreaMaxX = x
                mAreaMaxY = y
                mAreaMaxY16 = mY16Arrays[y * mY16Width + x]
                analyserMaxPointF = pointF
            }
            if (mY16Arrays[y * mY16Width + x] < mAreaMinY16) {
                mAreaMinX = x
                mAreaMinY = y
                mAreaMinY16 = mY16Arrays[y * mY16Width + x]
                analyserMinPointF = pointF
            }

        }
        mAreaMaxY16 = (mY16Arrays[mAreaMaxX + mAreaMaxY * mY16Width] - mMeasureParam.avgB).toShort()
        analyserMaxTemp = NativeCore.imageGetTemp(mJwTabArray, mJwTabLength, mCurrCurveShortArray, mNearCurveShortArray, Constants.CURVE_LENGTH, mAreaMaxY16, mMeasureParam)
        analyserMinTemp = NativeCore.imageGetTemp(mJwTabArray, mJwTabLength, mCurrCurveShortArray, mNearCurveShortArray, Constants.CURVE_LENGTH, (mY16Arrays[mAreaMinX + mAreaMinY * mY16Width] - mMeasureParam.avgB).toShort(), mMeasureParam)
        // The average is the Long sum divided by the point count with integer truncation, e.g. a
        // sum of 14999 over 3 points gives 4999, and avgB is then subtracted. An empty point list
        // makes this division throw ArithmeticException.
        analyserAvgTemp = NativeCore.imageGetTemp(mJwTabArray, mJwTabLength, mCurrCurveShortArray, mNearCurveShortArray, Constants.CURVE_LENGTH, (mSumY16 / length - mMeasureParam.avgB).toInt().toShort(), mMeasureParam)
    }
}
