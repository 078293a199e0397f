/*
 * Keeps a list of temperature readings, one per on-screen analyser, and the controls that add and
 * delete those analysers. Adding goes through ManagerAnalyser with a cap for each type.
 * updateAnalyserTemperature then samples each analyser's points from a 90x120 Y16 frame and turns
 * max, min and average into Celsius or Fahrenheit rows in mAnalyserList. It posts a message whose
 * handler refreshes the list view on the UI thread, and the list is cleared and refilled on every
 * update. The moved-layout panel is shown when analysers exist and hidden when the count reaches
 * zero.
 */
package com.norribex.t09fsmartcamera.analyser

import android.app.Activity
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
import com.norribex.t09fsmartcamera.utils.TempUtil
import com.guide.guidecore.GuideInterface

public  class ManagerAnalyserUtils (
    private val mContext: Activity,
    private val mGuideInterface: GuideInterface?,
    val mManagerAnalyser: ManagerAnalyser,
    private val mAnalysersInterfaceList: ArrayList<AnalysersInterface>,
    private val mVideoWidth: Int,
    private val mVideoHeight: Int,
    private val mAnalyserlistView: ListView
) {

    /**
     * Set on each updateAnalyserTemperature call; the value 3 sends readings through
     * TempUtil.dt982_bodyinner_temperature, and any other value uses the scaled raw reading.
     */
    private var mIrTempModelType = 0
    /**
     * Unit from the last update; only the exact string "f" switches output to Fahrenheit, while
     * null or anything else leaves Celsius.
     */
    private var mSelecUnit: String? = null
    private val mAnalyserList: MutableList<AlalyzeTemperature> = ArrayList()
    /**
     * y16Frame must hold at least 90 * 120 = 10800 values for the index in getAnalyserinterfaceInfoData.
     */
    private val mY16Heigh: Int = 120
    private val mY16Width: Int = 90
    /**
     * Built over mAnalyserList, the list that getAnalyserListData clears and refills before each
     * refresh.
     */
    private val analyserInfoListAdapter =
        AnalyserInfoListAdapter(mContext, mSelecUnit, mAnalyserList)
    init {
        mAnalyserlistView.setAdapter(analyserInfoListAdapter)
    }

    /**
     * Adds one default analyser of the given type unless that type is at its cap of 5 points, 4
     * lines or 2 rectangles, in which case a toast is shown instead. Rectangles get HIGH_AVG_LOW
     * marks, while points and lines get none. Readings are recomputed from y16Frame either way,
     * and the panel is made visible whenever any analyser exists.
     */
    fun MainTwoAddAnalysers(type: AnalyserType, y16Frame: ShortArray) {

        if (type.getType() == AnalyserType.POINT.getType()) {
            Log.d("TAG", "AnalyserType.POINT")
            if (mManagerAnalyser.getAnalyserNums(type) < 5) {
                val defaultAnalyser =
                    AnalyserBean()
                defaultAnalyser.analyserType = type
                defaultAnalyser.markType = AnalyserMarkType.NONE
                mManagerAnalyser.addDefaultAnalyser(defaultAnalyser)
            } else {
                Toast.makeText(
                    mContext.applicationContext,
                    R.string.add_point_hint,
                    Toast.LENGTH_SHORT
                ).show();
            }
        } else if (type.getType() == AnalyserType.LINE.getType()) {
            if (mManagerAnalyser.getAnalyserNums(type) < 4) {
                val defaultAnalyser =
                    AnalyserBean()
                defaultAnalyser.analyserType = type
                defaultAnalyser.markType = AnalyserMarkType.NONE
                mManagerAnalyser.addDefaultAnalyser(defaultAnalyser)
            } else {
                Toast.makeText(
                    mContext.applicationContext,
                    R.string.add_line_hint,
                    Toast.LENGTH_SHORT
                ).show();
            }
        } else if (type.getType() == AnalyserType.RECT.getType()) {
            if (mManagerAnalyser.getAnalyserNums(type) < 2) {
                val defaultAnalyser =
                    AnalyserBean()
                defaultAnalyser.analyserType = type
                defaultAnalyser.markType = AnalyserMarkType.HIGH_AVG_LOW
                mManagerAnalyser.addDefaultAnalyser(defaultAnalyser)
            } else {
                Toast.makeText(
                    mContext.applicationContext,
                    R.string.add_rect_hint,
                    Toast.LENGTH_SHORT
                ).show();
            }
        }
        updateAnalyserTemperature(mSelecUnit, mIrTempModelType, y16Frame)
        if (mManagerAnalyser.getAllAnalyserNums() > 0) {
            var analyser_moved_layout_two =
                mContext.findViewById<LinearLayout>(R.id.analyser_moved_layout_two)
            analyser_moved_layout_two.visibility = View.VISIBLE
        }
    }


    /**
     * Removes every selected analyser from ManagerAnalyser and from the passed list. Walking from
     * the end means a removal only shifts entries already visited, so with selected items at 1 and
     * 2, index 2 goes first and index 1 still finds its item.
     */
    fun setDelectCurrent(mAnalysersInterfaceList: ArrayList<AnalysersInterface>) {
        var i = getMAnalysersInterfaceList(mAnalysersInterfaceList).size;
        while (--i >= 0) {
            val ai = getMAnalysersInterfaceList(mAnalysersInterfaceList)[i]
            if (ai.isSelect) {
                mManagerAnalyser.removeAnalyser(ai)
                getMAnalysersInterfaceList(mAnalysersInterfaceList).remove(ai)
            }

        }
        if (mManagerAnalyser.getAllAnalyserNums() == 0) {
            val analyser_moved_layout_two =
                mContext.findViewById<LinearLayout>(R.id.analyser_moved_layout_two)
            analyser_moved_layout_two.visibility = View.GONE
        }
        getMAnalysersInterfaceList(mAnalysersInterfaceList)
    }
    /**
     * Returns its argument unchanged; the parameter hides the field of the same name.
     */
    fun getMAnalysersInterfaceList( mAnalysersInterfaceList: ArrayList<AnalysersInterface>):ArrayList<AnalysersInterface> {
        return mAnalysersInterfaceList;
    }

    /**
     * Clears every analyser through ManagerAnalyser and hides the panel if the count it then
     * reports is zero.
     */
    fun setDelectAll() {
        mManagerAnalyser.removeAllAnalyser()
        if (mManagerAnalyser.getAllAnalyserNums() == 0) {
            val analyser_moved_layout_two =
                mContext.findViewById<LinearLayout>(R.id.analyser_moved_layout_two)
            analyser_moved_layout_two.visibility = View.GONE
        }
    }

    /**
     * Only what == 0 is handled; the message's obj is not read, and the adapter is reattached and
     * told to redraw.
     */
    val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 0) {
                mContext.runOnUiThread( Runnable {
                    mAnalyserlistView.setAdapter(analyserInfoListAdapter)
                    analyserInfoListAdapter.notifyDataSetChanged()
                })
            }
        }
    }

    /**
     * Stores unit and model type because MainTwoAddAnalysers passes the stored values back in,
     * then rebuilds the rows and posts the refresh message.
     */
    fun updateAnalyserTemperature(SelecUnit: String?, irTempModelType: Int, y16Frame: ShortArray) {
        mSelecUnit = SelecUnit
        mIrTempModelType = irTempModelType
        getAnalyserListData(y16Frame)
        val message = Message()
        message.what = 0
        message.obj = mAnalyserList
        mHandler.sendMessage(message)
    }

    /**
     * Produces one row per analyser in mAnalysersInterfaceList order; the log line reads
     * allPoints[0], so each analyser needs at least one point.
     */
    fun getAnalyserListData(y16Frame: ShortArray) {
        mAnalyserList.clear()
        for (ai in mAnalysersInterfaceList) {
            Log.e(
                " === updateAnalyserTemperature ====",
                " === 添加点划线到集合待处理 111 ==== " + ai.type + "====" + ai.allPoints.get(0) + "==="
            )
            getAnalyserinterfaceInfoData(y16Frame, ai)
        }
    }

    /**
     * Builds one reading row for an analyser by sampling y16Frame at each of its points. It keeps
     * the sum, the extreme values and their positions, which become the entity's max and min
     * markers, then converts and formats the three values.
     */
    fun getAnalyserinterfaceInfoData(y16Frame: ShortArray, ai: AnalysersInterface) {
        val points = ai.allPoints
        var maxPoint = PointF(0f, 0f)
        var minPoint = PointF(0f, 0f)
        val dataSize = points.size
        var sum: Long = 0
        var max = Short.MIN_VALUE
        var min = Short.MAX_VALUE
        val wScalar = mVideoWidth * 1.0f / mY16Width
        val hScalar = wScalar
        for (p in points) {
            // Maps a view coordinate to the 90x120 Y16 frame, stored row by row, at the picture's
            // scale on both axes. With a 900 px wide video both scalars are 10, so point (455, 230)
            // gives 45 + 23 * 90 = 2115. A point on the right or bottom edge reads the last column
            // or row; points outside the video bounds produce an index outside y16Frame.
            val index = (p.x / wScalar).toInt().coerceAtMost(mY16Width - 1) + (p.y / hScalar).toInt().coerceAtMost(mY16Heigh - 1) * mY16Width
            val dataShort = y16Frame[index]
            sum += dataShort.toLong()
            // The >= lets the last point with the highest value win, while the strict < keeps the
            // first point with the lowest; for values 5, 7, 7 the max marker lands on the third
            // point.
            if (dataShort >= max) {
                max = dataShort
                maxPoint = p
            }
            if (dataShort < min) {
                min = dataShort
                minPoint = p
            }
        }
        // The markers are set between hiding and showing the analyser, which always ends visible.
        ai.visibility = View.INVISIBLE
        ai.analyserEntity.maxTempPoint = maxPoint
        ai.analyserEntity.minTempPoint = minPoint
        ai.visibility = View.VISIBLE
        // Integer division on the Long sum truncates before scaling: a sum of 751 over 2 points
        // gives 375, shown as 37.5.
        val avg = sum / dataSize
        val max_c: Float
        val min_c: Float
        val avg_c: Float
        // Frame values are treated as tenths of a degree, so 365 becomes 36.5; model type 3
        // additionally passes that through the body conversion.
        if (mIrTempModelType == 3) {
            max_c = TempUtil.dt982_bodyinner_temperature(max / 10f)
            min_c = TempUtil.dt982_bodyinner_temperature(min / 10f)
            avg_c = TempUtil.dt982_bodyinner_temperature(avg / 10f)
        } else {
            max_c = max / 10f
            min_c = min / 10f
            avg_c = avg / 10f
        }
        var max_: Float
        var min_: Float
        var avg_: Float
        // For example, 36.6 gives 97.88, times 10 is 978.8, cut to 978, so 97.8; toInt cuts toward
        // zero, so negative results move up.
        if (mSelecUnit == "f") {
            // Celsius to Fahrenheit, truncated to one decimal place
            max_ = ((max_c * 1.8f + 32f) * 10f).toInt() / 10f
            min_ = ((min_c * 1.8f + 32f) * 10f).toInt() / 10f
            avg_ = ((avg_c * 1.8f + 32f) * 10f).toInt() / 10f
        } else {
            max_ = max_c
            min_ = min_c
            avg_ = avg_c
        }

        val title: String = ai.title
        // Row type comes from the title: any "P" gives 1, otherwise any "R" gives 2, otherwise 4,
        // so a title with both letters counts as 1.
        var type = 4
        if (title.contains("P")) {
            type = 1
        } else if (title.contains("R")) {
            type = 2
        }
        val alalyzeTemperature: AlalyzeTemperature =
            AlalyzeTemperature()
        alalyzeTemperature.setType(type)
        alalyzeTemperature.setAlayzeName(ai.getTitle())
        alalyzeTemperature.setMaxAlalyzeTemperature("" + max_)
        alalyzeTemperature.setMinAlalyzeTemperature("" + min_)
        alalyzeTemperature.setAvgAlalyzeTemperature("" + avg_)
        mAnalyserList.add(alalyzeTemperature)
    }



    /**
     * Returns the same list instance that each update clears and refills, so callers see its
     * contents change.
     */
    fun getmAnalyserList(): List<AlalyzeTemperature> {
        return mAnalyserList
    }


}
