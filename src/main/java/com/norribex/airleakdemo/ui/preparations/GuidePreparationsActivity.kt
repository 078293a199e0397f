/*
 * Shows a guide's preparation steps as swipeable pages with one tab per step. start() puts the
 * guide type into the Intent. The activity reads it back and builds an ordered PreparationsBean
 * list for PreparationsPageAdapter. Tab titles come from a second list built the same way, so tabs
 * and pages line up by position.
 */
package com.norribex.airleakdemo.ui.preparations

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.norribex.airleakdemo.R
import com.norribex.airleakdemo.base.BaseActivity
import com.norribex.airleakdemo.bean.PreparationsBean
import com.norribex.airleakdemo.databinding.ActivityGuidePreparationsBinding
import com.norribex.airleakdemo.tools.extraDelegate
import com.norribex.airleakdemo.ui.AIR_LEAK
import com.norribex.airleakdemo.ui.GUIDE_TYPE
import com.norribex.airleakdemo.ui.INSULATION
import com.google.android.material.tabs.TabLayoutMediator

class GuidePreparationsActivity : BaseActivity<ActivityGuidePreparationsBinding>() {

    companion object {
        @JvmStatic
        fun start(context: Context, guideType: Int) {
            val intent = Intent(context, GuidePreparationsActivity::class.java)
            intent.putExtra(GUIDE_TYPE, guideType)
            context.startActivity(intent)
        }
    }

    private var mTabLayoutMediator: TabLayoutMediator? = null

    /**
     * Built lazily on its first use in initView, so the list is assembled while the activity is
     * being created rather than at construction.
     */
    private val adapter by lazy {
        PreparationsPageAdapter(this, getPreparationsBeans())
    }

    /**
     * Read through extraDelegate under the GUIDE_TYPE key that start() writes, with AIR_LEAK
     * passed as the fallback.
     */
    private val guideType: Int by extraDelegate(GUIDE_TYPE, AIR_LEAK)

    /**
     * Returns a new list in display order. AIR_LEAK gives three steps: temperature difference,
     * close windows and doors, and start all fans. INSULATION gives the first two of those. Any
     * other value gives close windows and doors (with its second content text) and showers and
     * bath tubs.
     */
    private fun getPreparationsBeans(): MutableList<PreparationsBean> {

        val list = mutableListOf<PreparationsBean>()

        if (guideType == AIR_LEAK || guideType == INSULATION) {
            //温差
            var bean = PreparationsBean(
                getString(R.string.preparation_temperature_difference_title),
                getString(R.string.preparation_temperature_difference_content),
                getString(R.string.preparation_temperature_difference_tips),
                R.mipmap.ic_temp_gif
            )
            list.add(bean)

            //关闭门窗
            bean = PreparationsBean(
                getString(R.string.preparation_close_windows_and_doors_title),
                getString(R.string.preparation_close_windows_and_doors_content),
                getString(R.string.preparation_close_windows_and_doors_tips),
                R.mipmap.ic_window_gif
            )
            list.add(bean)

            // Only the air leak guide adds the fan step, so INSULATION stops at two pages.
            if (guideType == AIR_LEAK) {
                bean = PreparationsBean(
                    getString(R.string.preparation_start_all_fans_title),
                    getString(R.string.preparation_start_all_fans_title_content),
                    getString(R.string.preparation_start_all_fans_tips),
                    R.mipmap.ic_open_fans_gif
                )
                list.add(bean)
            }
        } else {
            //关闭门窗
            var bean = PreparationsBean(
                getString(R.string.preparation_close_windows_and_doors_title),
                getString(R.string.preparation_close_windows_and_doors_content2),
                "",
                R.mipmap.ic_window_gif
            )
            // Tips are empty strings in this branch, so the content fragment shows blank tips for
            // both steps.
            list.add(bean)

            //淋浴间浴缸空置
            bean = PreparationsBean(
                getString(R.string.preparation_showers_and_bath_tubs_title),
                getString(R.string.preparation_showers_and_bath_tubs_content),
                "",
                R.mipmap.ic_bathroom_gif
            )
            list.add(bean)
        }

        return list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        setCenterTitle(R.string.preparations)
        viewBinding.vpContent.adapter = adapter

        // Built from the same guideType, so its size and order match the adapter's pages, and
        // list[position] titles the tab for that page.
        val list = getPreparationsBeans()
        mTabLayoutMediator =
            TabLayoutMediator(viewBinding.tabLayout, viewBinding.vpContent) { tab, position ->
                tab.text = list[position].title
            }
        // attach() needs the ViewPager2 to already have an adapter, which is why the adapter is
        // assigned first.
        mTabLayoutMediator?.attach()
    }

    override fun inflateRightMenu(): Int = 0

    override fun onMenuClick(menuItem: MenuItem) {
    }

}
