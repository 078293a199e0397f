/*
 * Exposes the native library to Kotlin: the instance methods cover preview, recording, brightness
 * and contrast, Y16 and temperature conversion with a MeasureParam, image-file reading and
 * writing, and rendering of Y8 or Y16 frames into a Bitmap through a palette. Kotlin itself does
 * nothing here beyond loading the shared libraries when an instance is constructed. Every other
 * member is an external function, whose work and whose Long or Int results come from native code.
 * The caller allocates the array and Bitmap arguments, since JNI cannot resize a Java array.
 */
package com.norribex.t09fsmartcamera.analyser.jni

import android.graphics.Bitmap

class NativeCore {

    // 初始化函数
    init {
        // Loads the codec and scaling libraries ahead of NativeCore. System.loadLibrary ignores a
        // library already loaded by the same class loader, so further instances repeat these calls
        // without reloading anything.
        System.loadLibrary("avcodec-57")
        System.loadLibrary("avutil-55")
        System.loadLibrary("swscale-4")
        System.loadLibrary("avfilter-6")
        System.loadLibrary("avformat-57")
        System.loadLibrary("swresample-2")
        System.loadLibrary("x264-155")
        System.loadLibrary("NativeCore")
    }

    external fun start(scrWidth: Int, scrHeight: Int, scrRefLineHeight: Int, scale: Float)

    external fun stop()

    //视频保存
    external fun startRecording(outWidth:Int,outHeight:Int,videoPath:String)

    external fun stopRecording():Int

    external fun setContrast(contrast: Int)

    external fun setBright(bright: Int)

    external fun setIsRecordingShutterBegin()

    external fun setIsRecordingShutterEnd()

    external fun dimming(maxMin: MaxMin, isDimming: Boolean)

    external fun realTimeGetTemp(y16: Short, measureParam: MeasureParam): Float

    external fun realTimeGetY16(temperature: Float, measureParam: MeasureParam): Short

    external fun setCurrentK(kArray: ShortArray)

    external fun imageGetY16(jwTabArray: ShortArray, jtTabLength: Int, temperature: Float, measureParam: MeasureParam): Short

    external fun realTimeMeasureInit(jwTabArray: ShortArray, jtTabLength: Int, allCurveArray: ShortArray, curveCount: Int, singleCurveLength: Int)


    external fun setEqualLineMode(mode: EqualLine)

    /**
     * getCurrentY8 and getCurrentY16 return nothing, so frame data can come back only through the
     * array passed in.
     */
    external fun getCurrentY8(y8Array: ByteArray)

    external fun getCurrentY16(y16Array: ShortArray)

    /**
     * 通过快门计算后的新的y16
     */
    external fun getY16ByShutterTemp(y16: Short): Short

    external fun updateB(y16Array: ShortArray)
    external fun getAvgB():Short



    external fun openFile(filePath: String): Long

    external fun closeFile(): Long

    external fun getFileParamInfo(imageReturnParam: ImageRetuenParam): Long

    external fun getFileAnalysersInfo(analysersList: ArrayList<Analyser>): Long

    external fun getFileTwoCurveAndJwTabInfo(twoCurveAndJwTabInfo: ByteArray): Long

    external fun getFileY16Info(y16Info: ShortArray): Long

    external fun createFileParamInfo(imageParam: ImageParam, imageMeasure: ImageMeasure): Long

    external fun setFileAnalysersInfo(analyserList: ArrayList<Analyser>): Long

    external fun setFileTwoCurveAndJwTabInfo(twoCurveAndJwTabInfo: ByteArray): Long

    external fun setFileY16Info(y16Info: ShortArray): Long

    external fun saveFileWithExifInfo(filePath: String, exifParameter: ExifParameter): Long

    external fun getFileExifInfo(exifInfo: ExifParameter): Long

    external fun convertY8ToImageWithoutResize(y8Arr: ByteArray, y16Arr: ShortArray, equalLine: EqualLine,
                                               bitmap: Bitmap, palette: IntArray): Long

    external fun convertResize(srcArr: ShortArray, desArr: ShortArray, imageX: Int, imageY: Int, defaultScale: Int)

    external fun convertShortArr2ByteArr(srcArr: ShortArray, dstArr: ByteArray)

    external fun convertByteArr2ShortArr(srcArr: ByteArray, dstArr: ShortArray)

    /**
     * 获取一帧数据
     */
    external fun getOnceFrame()

    /**
     * @param srcArr 帧数据数组
     */
    external fun convertXToImage(srcArr: ShortArray, bitmap: Bitmap, palette: IntArray, isFlipY: Boolean,
                                 rotateType: Int): Int

    external fun imageY16ToBitmap(y16x10: ShortArray, scale: Float, bitmap: Bitmap, equalLine: EqualLine,
                                  maxTemperature: Short, minTemperature: Short, isFlipY: Boolean, paletteArr:IntArray): Long

    companion object {

        @JvmStatic
        external fun imageGetTemp(jwTabArray: ShortArray, jtTabLength: Int, currCurveArray: ShortArray,
                                  nearCurveArray: ShortArray, curveLength: Int, y16: Short, measureParam: MeasureParam): Float
    }
}
