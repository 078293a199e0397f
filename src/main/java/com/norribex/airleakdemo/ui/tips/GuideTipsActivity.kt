/*
 * Shows a tabbed set of tip pages whose content depends on the guide type in the launching intent.
 * getTipsBeans turns that type into an ordered list of TipsBean values built from string and
 * mipmap resources. The lazily created TipsPageAdapter gives one bean to each ViewPager2 page, and
 * a TabLayoutMediator labels each tab with the title at the same index. Callers open the screen
 * through start, which writes the guide type under the same GUIDE_TYPE key the activity reads.
 */
package com.norribex.airleakdemo.ui.tips

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.norribex.airleakdemo.base.BaseActivity
import com.norribex.airleakdemo.bean.TipsBannerBean
import com.norribex.airleakdemo.bean.TipsBean
import com.norribex.airleakdemo.databinding.ActivityGuideTipsBinding
import com.norribex.airleakdemo.tools.extraDelegate
import com.norribex.airleakdemo.ui.AIR_LEAK
import com.norribex.airleakdemo.ui.GUIDE_TYPE
import com.norribex.airleakdemo.ui.INSULATION
import com.norribex.airleakdemo.ui.MOISTURE
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class GuideTipsActivity : BaseActivity<ActivityGuideTipsBinding>() {

    /**
     * Built lazily so getTipsBeans first runs when initView touches the adapter, once the activity
     * has its context and intent; building it as a plain field initialiser would call getString
     * before the activity is attached.
     */
    private val adapter by lazy {
        TipsPageAdapter(this, getTipsBeans())
    }

    /**
     * Read from the intent extra under GUIDE_TYPE, with AIR_LEAK given as the second argument to
     * extraDelegate; the value picks which pages getTipsBeans builds.
     */
    private val guideType: Int by extraDelegate(GUIDE_TYPE, AIR_LEAK)

    /**
     * Builds the pages in display order. AIR_LEAK yields 3 (heat flow, reflections, structural
     * elements), INSULATION yields 4 (heat flow, reflections, construction heat pattern, corners
     * and angles) and MOISTURE yields 4 (moisture detection, where to look, water stain marks,
     * reflections). Any other value matches no branch and returns an empty list, so the pager and
     * tabs get no pages.
     */
    private fun getTipsBeans(): List<TipsBean> {
        val items = mutableListOf<TipsBean>()
        when (guideType) {
            AIR_LEAK, INSULATION -> {

                // Heat flow is the only page built with non-empty tips text; every other page
                // passes an empty string, so its tips view shows nothing.
                val title = getString(com.norribex.airleakdemo.R.string.tips_heat_flow_title)

                val content = getString(com.norribex.airleakdemo.R.string.tip_heat_flow_content)
                val tips = getString(com.norribex.airleakdemo.R.string.tip_heat_flow_tips)

                val data = arrayListOf(
                    TipsBannerBean(com.norribex.airleakdemo.R.mipmap.ic_heat_flow_1),
                    TipsBannerBean(com.norribex.airleakdemo.R.mipmap.ic_heat_flow_2),
                )
                items.add(TipsBean(title, content, tips, data))

                // Reflections is the second page for both AIR_LEAK and INSULATION and has a single
                // banner image instead of two.
                items.add(
                    TipsBean(
                        title =
                            getString(com.norribex.airleakdemo.R.string.tips_reflections_title),
                        content =
                            getString(com.norribex.airleakdemo.R.string.tips_reflections_content),
                        tips = "",
                        bannerData = arrayListOf(TipsBannerBean(com.norribex.airleakdemo.R.mipmap.ic_reflections))
                    )
                )

                // 漏风
                if (AIR_LEAK == guideType) {

                    items.add(
                        TipsBean(
                            title = getString(com.norribex.airleakdemo.R.string.tips_structural_elements_title),
                            content = getString(com.norribex.airleakdemo.R.string.tips_structural_elements_content),
                            tips = "",
                            bannerData = arrayListOf(
                                TipsBannerBean(com.norribex.airleakdemo.R.mipmap.ic_structural_elements1),
                                TipsBannerBean(com.norribex.airleakdemo.R.mipmap.ic_structural_elements2)
                            )
                        )
                    )

                }

                // 保温
                if (INSULATION == guideType) {
                    // Two pages are added here, so INSULATION ends with one page more than
                    // AIR_LEAK.
                    items.add(
                        TipsBean(
                            title = getString(com.norribex.airleakdemo.R.string.tips_construction_heat_pattern_title),
                            content = getString(com.norribex.airleakdemo.R.string.tips_construction_heat_pattern_content),
                            tips = "",
                            bannerData = arrayListOf(
                                TipsBannerBean(com.norribex.airleakdemo.R.mipmap.ic_construction_heat_pattern1),
                                TipsBannerBean(com.norribex.airleakdemo.R.mipmap.ic_construction_heat_pattern2)
                            )
                        )
                    )

                    items.add(
                        TipsBean(
                            title = getString(com.norribex.airleakdemo.R.string.tips_corners_and_angles_title),
                            content = getString(com.norribex.airleakdemo.R.string.tips_corners_and_angles_content),
                            tips = "",
                            bannerData = arrayListOf(
                                TipsBannerBean(com.norribex.airleakdemo.R.mipmap.ic_corners_and_angles1),
                                TipsBannerBean(com.norribex.airleakdemo.R.mipmap.ic_corners_and_angles2)
                            )
                        )
                    )
                }

            }

            // MOISTURE shares only the reflections page with the other types, and here it comes
            // last rather than second.
            MOISTURE -> {

                items.add(
                    TipsBean(
                        title =
                            getString(com.norribex.airleakdemo.R.string.tips_moisture_detection_title),
                        content =
                            getString(com.norribex.airleakdemo.R.string.tips_moisture_detection_content),
                        tips = "",
                        bannerData = arrayListOf(
                            TipsBannerBean(com.norribex.airleakdemo.R.mipmap.ic_moisture_detection1),
                            TipsBannerBean(com.norribex.airleakdemo.R.mipmap.ic_moisture_detection2)
                        )
                    )
                )

                items.add(
                    TipsBean(
                        getString(com.norribex.airleakdemo.R.string.tips_where_to_look_title),
                        getString(com.norribex.airleakdemo.R.string.tips_where_to_look_content),
                        "",
                        arrayListOf(
                            TipsBannerBean(com.norribex.airleakdemo.R.mipmap.ic_where_to_look1),
                            TipsBannerBean(com.norribex.airleakdemo.R.mipmap.ic_where_to_look2)
                        )
                    )
                )

                items.add(
                    TipsBean(
                        getString(com.norribex.airleakdemo.R.string.tips_water_stain_marks_title),
                        getString(com.norribex.airleakdemo.R.string.tips_water_stain_marks_content),
                        "",
                        arrayListOf(
                            TipsBannerBean(com.norribex.airleakdemo.R.mipmap.ic_water_stain_marks1),
                            TipsBannerBean(com.norribex.airleakdemo.R.mipmap.ic_water_stain_marks2)
                        )
                    )
                )

                items.add(
                    TipsBean(
                        getString(com.norribex.airleakdemo.R.string.tips_reflections_title),
                        getString(com.norribex.airleakdemo.R.string.tips_reflections_content),
                        "",
                        arrayListOf(
                            TipsBannerBean(com.norribex.airleakdemo.R.mipmap.ic_reflections)
                        )
                    )
                )

            }
        }

        return items
    }

    /**
     * Assigned in initView; reading it before initView has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mTabLayoutMediator: TabLayoutMediator


    companion object {
        @JvmStatic
        fun start(context: Context, guideType: Int) {
            // Only the guide type travels in the intent; the page content is rebuilt from
            // resources inside the activity.
            val starter =
                Intent(context, GuideTipsActivity::class.java).putExtra(GUIDE_TYPE, guideType)
            context.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        setCenterTitle(com.norribex.airleakdemo.R.string.tips)

        // The adapter has to be set before attach() below, because TabLayoutMediator.attach throws
        // when the ViewPager2 has no adapter.
        viewBinding.vpContent.adapter = adapter

        // A second, separate list from getTipsBeans. It has the same order and size as the
        // adapter's list because both depend only on guideType and the same resources, so tab n
        // shows the title of page n.
        val tipsBeans: List<TipsBean> = getTipsBeans()

        mTabLayoutMediator = TabLayoutMediator(
            viewBinding.tabLayout,
            viewBinding.vpContent
        ) { tab: TabLayout.Tab, position: Int ->
            tab.text = tipsBeans[position].title
        }
        // attach creates one tab per adapter item and keeps the selected tab and the current page
        // in step; with MOISTURE, for example, it makes four tabs.
        mTabLayoutMediator.attach()

    }

    /**
     * Returning 0 here, together with the empty onMenuClick, gives this screen no menu handling of
     * its own.
     */
    override fun inflateRightMenu(): Int = 0

    override fun onMenuClick(menuItem: MenuItem) {
    }


}
