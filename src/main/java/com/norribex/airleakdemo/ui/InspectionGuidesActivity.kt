/*
 * Lists the three inspection guides as image cards. Each card opens GuideContentActivity with its
 * type code, which then picks that guide's content and decides whether a temperature prompt is
 * needed. A header row toggles a tips section: each click flips isOpen, turns an arrow and shows
 * or hides the detail text. The arrow and the text follow the same flag, so they stay in step.
 */
package com.norribex.airleakdemo.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.norribex.airleakdemo.R
import com.norribex.airleakdemo.base.BaseActivity
import com.norribex.airleakdemo.databinding.ActivityInspectionGuidesBinding
import com.norribex.airleakdemo.tools.GlideTools

class InspectionGuidesActivity : BaseActivity<ActivityInspectionGuidesBinding>() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, InspectionGuidesActivity::class.java))
        }
    }

    override fun inflateRightMenu(): Int {
        return 0
    }

    override fun onMenuClick(menuItem: MenuItem) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        setCenterTitle(getString(R.string.inspection_guides))
        GlideTools.loadImage(viewBinding.ivAirLeak, R.mipmap.ic_air_leak_bg)
        GlideTools.loadImage(viewBinding.ivInsulation, R.mipmap.ic_insulation_bg)
        GlideTools.loadImage(viewBinding.ivMoisture, R.mipmap.ic_moisture_bg)
        viewBinding.cardAirLeak.setOnClickListener {
            GuideContentActivity.start(this, AIR_LEAK)
        }
        viewBinding.cardMoisture.setOnClickListener {
            GuideContentActivity.start(this, MOISTURE)
        }
        viewBinding.cardInsulation.setOnClickListener {
            GuideContentActivity.start(this, INSULATION)
        }

        viewBinding.clSubInfo.setOnClickListener {
            // The flag is flipped first, so the rotation and visibility below both use the new
            // state.
            isOpen = !isOpen
            // While open the arrow turns to 180 degrees, and when closed it goes back to 0, each
            // over 200 ms.
            viewBinding.ivArrow.animate().rotation(if (isOpen) 180f else 0f)
                .setDuration(200)
                .start()
            if (isOpen) {
                viewBinding.tvTipsDetail.visibility = View.VISIBLE
            } else {
                viewBinding.tvTipsDetail.visibility = View.GONE
            }
        }
    }

    /**
     * Starts false, so the first click opens the detail text.
     */
    private var isOpen: Boolean = false
}
