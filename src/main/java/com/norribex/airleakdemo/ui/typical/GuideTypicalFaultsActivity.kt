/*
 * Shows a one-page guide of typical faults for one of three categories. The category is an integer
 * passed in the launching intent. start() puts that integer under GUIDE_TYPE, and the activity
 * reads it back through guideType. getTipsBeans() then turns it into the page list that a
 * TipsPageAdapter feeds to the vpContent pager. Because the adapter is lazy, the list is built
 * only when initView() first reads it inside onCreate().
 */
package com.norribex.airleakdemo.ui.typical

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.norribex.airleakdemo.R
import com.norribex.airleakdemo.base.BaseActivity
import com.norribex.airleakdemo.bean.TipsBannerBean
import com.norribex.airleakdemo.bean.TipsBean
import com.norribex.airleakdemo.databinding.ActivityGuideTypicalFaultsBinding
import com.norribex.airleakdemo.tools.extraDelegate
import com.norribex.airleakdemo.ui.AIR_LEAK
import com.norribex.airleakdemo.ui.GUIDE_TYPE
import com.norribex.airleakdemo.ui.INSULATION
import com.norribex.airleakdemo.ui.MOISTURE
import com.norribex.airleakdemo.ui.tips.TipsPageAdapter

class GuideTypicalFaultsActivity : BaseActivity<ActivityGuideTypicalFaultsBinding>() {

    /**
     * Lazy so that getTipsBeans() runs on first use in initView(), not during construction. At
     * construction the activity has no intent to read guideType from and no context to resolve
     * strings against.
     */
    private val adapter by lazy { TipsPageAdapter(this, getTipsBeans()) }

    /**
     * Read through extraDelegate under the same GUIDE_TYPE key that start() writes. getTipsBeans()
     * compares it against AIR_LEAK, INSULATION and MOISTURE.
     */
    private val guideType: Int by extraDelegate(GUIDE_TYPE, AIR_LEAK)

    companion object {
        @JvmStatic
        fun start(context: Context, guideType: Int) {
            val intent = Intent(context, GuideTypicalFaultsActivity::class.java)
            intent.putExtra(GUIDE_TYPE, guideType)
            context.startActivity(intent)
        }
    }

    /**
     * Builds at most one page, from the first branch that matches. That page is a TipsBean with a
     * title, body text, an empty third field and six banner images. For INSULATION, the pager gets
     * one page showing insulation images 1 to 6 in order. With no match, the list stays empty.
     */
    private fun getTipsBeans(): MutableList<TipsBean> {
        val list = mutableListOf<TipsBean>()
        if (guideType == AIR_LEAK) {
            list.add(
                TipsBean(
                    getString(R.string.air_leak),
                    getString(R.string.typical_faults_content1),
                    "",
                    arrayListOf(
                        TipsBannerBean(R.mipmap.ic_typical_faults_air_leak1),
                        TipsBannerBean(R.mipmap.ic_typical_faults_air_leak2),
                        TipsBannerBean(R.mipmap.ic_typical_faults_air_leak3),
                        TipsBannerBean(R.mipmap.ic_typical_faults_air_leak4),
                        TipsBannerBean(R.mipmap.ic_typical_faults_air_leak5),
                        TipsBannerBean(R.mipmap.ic_typical_faults_air_leak6),
                    )
                )
            )
        } else if (guideType == INSULATION) {
            list.add(
                TipsBean(
                    getString(R.string.insulation_issues),
                    getString(R.string.insulation_issues_content),
                    "",
                    arrayListOf(
                        TipsBannerBean(R.mipmap.ic_typical_faults_insulation1),
                        TipsBannerBean(R.mipmap.ic_typical_faults_insulation2),
                        TipsBannerBean(R.mipmap.ic_typical_faults_insulation3),
                        TipsBannerBean(R.mipmap.ic_typical_faults_insulation4),
                        TipsBannerBean(R.mipmap.ic_typical_faults_insulation5),
                        TipsBannerBean(R.mipmap.ic_typical_faults_insulation6),
                    )
                )
            )
        } else if (guideType == MOISTURE) {
            list.add(
                TipsBean(
                    getString(R.string.moisture),
                    getString(R.string.moisture_typical_faults_content),
                    "",
                    arrayListOf(
                        TipsBannerBean(R.mipmap.ic_typical_faults_moisture1),
                        TipsBannerBean(R.mipmap.ic_typical_faults_moisture2),
                        TipsBannerBean(R.mipmap.ic_typical_faults_moisture3),
                        TipsBannerBean(R.mipmap.ic_typical_faults_moisture4),
                        TipsBannerBean(R.mipmap.ic_typical_faults_moisture5),
                        TipsBannerBean(R.mipmap.ic_typical_faults_moisture6),
                    )
                )
            )
        }
        return list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        setCenterTitle(R.string.typical_faults)
        // This assignment is the first read of the lazy adapter, so the page list is built at this
        // point.
        viewBinding.vpContent.adapter = adapter
    }

    override fun inflateRightMenu(): Int {
        return 0
    }

    override fun onMenuClick(menuItem: MenuItem) {
    }

}
