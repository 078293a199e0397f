/*
 * Computes temperature statistics for each analyser overlay from a Y16 frame in the image editor
 * and shows them in a list view. Point, line and rectangle analysers are added through
 * ManagerAnalyser, with caps of 5, 4 and 2 of each kind. After every add attempt,
 * updateAnalyserTemperature rebuilds mAnalyserList from each AnalysersInterface, then posts a
 * message so the Handler binds the adapter again on the UI thread. The adapter was built on
 * mAnalyserList itself, so clearing and refilling that list in place is what changes the list on
 * screen. The delete methods hide the moved-analyser layout once ManagerAnalyser counts none left.
 */
package com.norribex.t09fsmartcamera.analyser

import android.app.Activity
import android.graphics.Point
import android.graphics.PointF
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Toast

import com.norribex.t09fsmartcamera.R
import com.norribex.t09fsmartcamera.analyser.adapter.AnalyserInfoListAdapter
import com.norribex.t09fsmartcamera.analyser.bean.AlalyzeTemperature
import com.norribex.t09fsmartcamera.analyser.bean.AnalyserBean
import com.norribex.t09fsmartcamera.analyser.enumeration.AnalyserMarkType
import com.norribex.t09fsmartcamera.analyser.enumeration.AnalyserType
import com.norribex.t09fsmartcamera.analyser.interfaces.AnalysersInterface
import com.guide.guidecore.GuideInterface

/**
 * Analyser points are given in view coordinates whose width is mVideoWidth; the temperature pass
 * scales them down to frame columns and rows.
 */
class ManagerAnalyserImageEditorUtils(private var mContext: Activity, private var mGuideInterface: GuideInterface, private var mManagerAnalyser: ManagerAnalyser, private var mAnalysersInterfaceList: ArrayList<AnalysersInterface>, private var mVideoWidth: Int, private var mVideoHeight: Int, private var mAnalyserlistView: ListView, private var mSelecUnit: String) {
    /**
     * Written only as a side effect of getMaxY16.
     */
    private var maxIndex = 0
    private val mAnalyserList: ArrayList<AlalyzeTemperature> = ArrayList()
    /**
     * The frame is 120 rows high (WIDTH) and 92 - 2 = 90 columns wide (HEIGHT - RefH).
     */
    private var mY16Heigh = Constants.WIDTH
    private var mY16Width = Constants.HEIGHT - Constants.RefH
    private var maxTempStr = "0"
    private var minTempStr = "0"
    private var avgTempStr = "0"


    private lateinit var analyserInfoListAdapter: AnalyserInfoListAdapter

    /**
     * A Handler made with no Looper argument binds to the looper of the thread that creates this
     * class; runOnUiThread inside moves the adapter work onto the UI thread in any case.
     */
    val mHandler = object : Handler()
    {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // updateAnalyserTemperature sends what = 0, the only code handled here.
            if(msg.what == 0)//有数据
            {
                mContext.runOnUiThread(object : Runnable {
                    override fun run() {
                        mAnalyserlistView.adapter = analyserInfoListAdapter
                        analyserInfoListAdapter.notifyDataSetChanged()
                    }
                })
            }
        }
    }
    /**
     * The property initializers above run before this block, so mAnalyserList already exists when
     * the adapter wraps it.
     */
    init {

        analyserInfoListAdapter = AnalyserInfoListAdapter(mContext, mSelecUnit, mAnalyserList)
        mAnalyserlistView.adapter = analyserInfoListAdapter
    }
    /**
     * A null mAnalyserBean is replaced by a new bean of the requested type with mark type NONE,
     * while a bean that is passed in is added as it is. Types other than POINT, LINE and RECT add
     * nothing but still refresh the temperatures.
     */
    fun addAnalysers(type: AnalyserType, y16Frame : ShortArray, mAnalyserBean: AnalyserBean?) {
        if (type.type == AnalyserType.POINT.type) {
            Log.d("TAG", "AnalyserType.POINT")
            // With 5 points already present, a sixth is refused and add_point_hint is shown
            // instead.
            if (mManagerAnalyser.getAnalyserNums(type) < 5) {
                var mAnalyser:AnalyserBean ? = mAnalyserBean
                if(mAnalyser == null)
                {
                    mAnalyser = AnalyserBean()
                    mAnalyser.setAnalyserType(type)
                    mAnalyser.setMarkType(AnalyserMarkType.NONE)
                }

                mManagerAnalyser.addDefaultAnalyser(mAnalyser)
            } else {
                Toast.makeText(mContext.applicationContext, R.string.add_point_hint, Toast.LENGTH_SHORT).show()
            }
        } else if (type.type == AnalyserType.LINE.type) {
            if (mManagerAnalyser.getAnalyserNums(type) < 4) {
                var mAnalyser:AnalyserBean? = mAnalyserBean
                if(mAnalyser == null)
                {
                    mAnalyser = AnalyserBean()
                    mAnalyser.setAnalyserType(type)
                    mAnalyser.setMarkType(AnalyserMarkType.NONE)
                }
                mManagerAnalyser.addDefaultAnalyser(mAnalyser)
            } else {
                Toast.makeText(mContext.applicationContext, R.string.add_line_hint, Toast.LENGTH_SHORT).show()
            }
        } else if (type.type == AnalyserType.RECT.type) {
            if (mManagerAnalyser.getAnalyserNums(type) < 2) {
                var mAnalyser:AnalyserBean? = mAnalyserBean
                if(mAnalyser == null)
                {
                    mAnalyser = AnalyserBean()
                    mAnalyser.setAnalyserType(type)
                    mAnalyser.setMarkType(AnalyserMarkType.NONE)
                }
                mManagerAnalyser.addDefaultAnalyser(mAnalyser)
            } else {
                Toast.makeText(mContext.applicationContext, R.string.add_rect_hint, Toast.LENGTH_SHORT).show()
            }
        }

        // Runs even when the cap refused the add, so the list always reflects the current frame.
        updateAnalyserTemperature(mSelecUnit,y16Frame)
         //当前温度及分析框
        if (mManagerAnalyser.getAllAnalyserNums() > 0) {
            val movedLayout = mContext.findViewById<LinearLayout>(com.norribex.t09fsmartcamera.R.id.analyser_moved_layout_imageditor)
            movedLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Finds the largest value and stores its first index in maxIndex, since the comparison is
     * strict: [3, 7, 7] returns 7 with maxIndex 1. An empty array returns Short.MIN_VALUE and
     * leaves maxIndex unchanged.
     */
    private fun getMaxY16(y16Frame :ShortArray)  : Short{
        var max: Short = Short.MIN_VALUE

        val length = y16Frame.size
        for (i in 0 until length) {
            val value = y16Frame[i].toInt()
            if (max < value) {
                max =value.toShort()
                maxIndex = i
            }
        }
        return max
    }

    /**
     * An empty array returns Short.MAX_VALUE.
     */
    private fun getMinY16(y16Frame :ShortArray) : Short {
        var min: Short = Short.MAX_VALUE

        val length = y16Frame.size
        for (i in 0 until length) {
            val value = y16Frame[i].toInt()
            if (min > value) {
                min =value.toShort()
            }
        }
        return min
    }

    /**
     * Integer division truncates: [1, 2] averages to 1. An empty array divides by zero and throws
     * ArithmeticException.
     */
    private fun getAverage(y16Frame :ShortArray): Int{
        var average: Int = 0
        var sum = 0
        val length = y16Frame.size
        for (i in 0..length-1) {
            sum += y16Frame[i].toInt()
        }
        average = sum/length
        return average
    }

    /**
     * Row-major index: x 5, y 2 at width 90 gives 5 + 2 * 90 = 185.
     */
    private fun getIndexfromXY(x:Int,y:Int, width: Int, height: Int): Int {
        return x + y *width
    }

    /**
     * Scales by each axis ratio and truncates: x 200 in a view 360 wide with ifrWidth 90 gives 50.
     */
    private fun remappoit(x: Float, y: Float, w: Int, h: Int, ifrWidth: Int, ifrHeight: Int): Point {
        var p = Point(0, 0)
        p.x = ((x / w) * ifrWidth).toInt()
        p.y = ((y / h) * ifrHeight).toInt()
        return p
    }

    /**
     * The list is rebuilt on the calling thread; only the adapter refresh goes through the
     * Handler.
     */
    fun updateAnalyserTemperature(unitStr : String, y16Frame : ShortArray) {

        mSelecUnit = unitStr
        getAnalyserListData(y16Frame)
        var msgAnalyser = Message()
        msgAnalyser.what = 0
        msgAnalyser.obj = mAnalyserList
        mHandler.sendMessage(msgAnalyser)
    }

    fun getAnalyserListData(y16Frame : ShortArray) {
        // Cleared first, so the list holds one entry per analyser, in the order of
        // mAnalysersInterfaceList.
        mAnalyserList.clear()
        mAnalysersInterfaceList.forEach { item ->

            getAnalyserinterfaceInfoData(y16Frame,item)
        }
    }

    /**
     * Reads y16Frame at every point the analyser reports, keeping max, min and sum, and moves the
     * entity's max and min markers. It then appends one AlalyzeTemperature. An analyser with no
     * points leaves count at 0, and i16Sum / count then throws ArithmeticException.
     */
    fun getAnalyserinterfaceInfoData(y16Frame :ShortArray, analyser: AnalysersInterface) {

        var pointArray = analyser.getAllPoints()
        // Starting values lie at the opposite ends of the 16-bit range, so the first sample
        // replaces both.
        var i16MaxTem = -32768
        var i16MinTem = 32767
        var count = 0
        var i16Sum : Long = 0
        var pcMax = PointF(0f, 0f)
        var pcMin = PointF(0f, 0f)
        // View-to-frame scale, the picture's on both axes. With a video width of 360, fw = fh =
        // 360 / 90 = 4, so view x 200 maps to column 50. A point on the right or bottom edge reads
        // the last column or row; any other point must map inside y16Frame, or the lookup throws
        // IndexOutOfBoundsException.
        var fw = (1f*mVideoWidth / mY16Width) // 与坐标系原点无关，所以坐标系面积比放缩一致
        var fh = fw
        pointArray.forEach { item->
            var indexTmp = getIndexfromXY((item.x/fw).toInt().coerceAtMost(mY16Width - 1),
                (item.y/fh).toInt().coerceAtMost(mY16Heigh - 1),mY16Width,mY16Heigh)
            var i16Tem = y16Frame.get( indexTmp)
            count++
            i16Sum += i16Tem
            // The >= test moves pcMax to the last point that ties the max, while the strict <
            // keeps pcMin on the first point that ties the min.
            if(i16Tem >= i16MaxTem) {
                i16MaxTem = i16Tem.toInt()
                pcMax = item
            }
            if(i16Tem < i16MinTem) {
                i16MinTem = i16Tem.toInt()
                pcMin = item
            }
        }


        analyser.setVisibility(View.INVISIBLE)
        analyser.getAnalyserEntity().setMaxTempPoint(pcMax)
        analyser.getAnalyserEntity().setMinTempPoint(pcMin)
        analyser.setVisibility(View.VISIBLE)

        // Long division truncates: a sum of 605 over 2 points gives 302.
        var i16AvgTem = (i16Sum/count).toInt()

        // Raw readings are divided by 10, so 365 becomes 36.5.
        var dMax =(1f * i16MaxTem/10)
        var dMin =(1f * i16MinTem/10)
        var dAvg =(1f * i16AvgTem/10)

        // A title containing "P" gives 1; otherwise one containing "R" gives 2; otherwise 4. Since
        // "P" is checked first, a title with both letters gets 1.
        var type = 4
        var title = analyser.getTitle()
        if(title.contains("P"))type = 1
        else if(title.contains("R"))type = 2

        var analyzeTemperature  = AlalyzeTemperature()
        analyzeTemperature.setType(type)
        analyzeTemperature.setAlayzeName(analyser.getTitle())
        analyzeTemperature.setMaxAlalyzeTemperature("" + dMax)
        analyzeTemperature.setMinAlalyzeTemperature("" + dMin)
        analyzeTemperature.setAvgAlalyzeTemperature("" + dAvg)


        mAnalyserList.add(analyzeTemperature)
    }

    /**
     * Returns the same list the adapter shows, so its contents change on the next update.
     */
    fun getEditmAnalyserList(): List<AlalyzeTemperature> {
        return mAnalyserList
    }

    /**
     * Returns the argument it was given, which shadows the field of the same name.
     */
    fun getMAnalysersInterfaceList(mAnalysersInterfaceList: java.util.ArrayList<AnalysersInterface>):java.util.ArrayList<AnalysersInterface> {
        return mAnalysersInterfaceList
    }

    fun getMManagerAnalyser(): ManagerAnalyser { return mManagerAnalyser}

    /**
     * Walks indices from the end, so each removal shifts only entries already visited. A selected
     * analyser is removed from both the manager and the list that is passed in.
     */
    fun setDelectCurrent(mAnalysersInterfacesList: java.util.ArrayList<AnalysersInterface>){
        for (i in getMAnalysersInterfaceList(mAnalysersInterfacesList).size - 1 downTo 0) {
            val mAnalysersInterface = getMAnalysersInterfaceList(mAnalysersInterfacesList)[i]
            if (mAnalysersInterface.isSelect) {
                getMManagerAnalyser().removeAnalyser(mAnalysersInterface)
                getMAnalysersInterfaceList(mAnalysersInterfacesList).remove(mAnalysersInterface)
            }
        }
        if (getMManagerAnalyser().getAllAnalyserNums() == 0) {
            val movedLayout = mContext.findViewById<LinearLayout>(com.norribex.t09fsmartcamera.R.id.analyser_moved_layout_imageditor)
            movedLayout.visibility = View.GONE
        }
        getMAnalysersInterfaceList(mAnalysersInterfacesList)
    }

    /**
     * Clears the manager only; any AnalysersInterface list the caller holds is left as it is.
     */
    fun setDelectAll() {
        mManagerAnalyser.removeAllAnalyser()
        if (getMManagerAnalyser().getAllAnalyserNums() == 0) {
            val movedLayout = mContext.findViewById<LinearLayout>(com.norribex.t09fsmartcamera.R.id.analyser_moved_layout_imageditor)
            movedLayout.visibility = View.GONE
        }
    }


}
