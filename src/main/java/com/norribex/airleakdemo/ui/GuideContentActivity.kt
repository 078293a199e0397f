/*
 * Shows one inspection guide, picked by the guide type from the launching intent, with its title,
 * image and text. For every type except moisture, a temperature dialog opens on create. The
 * preparations, tips and typical-faults sections then open only after isSetTemperature has been
 * set. That flag is written only in showSetTemperatureResultDialog, which runs after
 * onActivityResult gets RESULT_OK with data. checkSetTemperature reads the flag before starting
 * any section screen.
 */
package com.norribex.airleakdemo.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import com.norribex.airleakdemo.R
import com.norribex.airleakdemo.base.BaseActivity
import com.norribex.airleakdemo.databinding.ActivityGuideContentBinding
import com.norribex.airleakdemo.tools.GlideTools
import com.norribex.airleakdemo.tools.extraDelegate
import com.norribex.airleakdemo.ui.preparations.GuidePreparationsActivity
import com.norribex.airleakdemo.ui.settemperature.SetTemperatureActivity
import com.norribex.airleakdemo.ui.tips.GuideTipsActivity
import com.norribex.airleakdemo.ui.typical.GuideTypicalFaultsActivity
import com.norribex.airleakdemo.view.CenterTipsDialog
import kotlinx.coroutines.launch

class GuideContentActivity : BaseActivity<ActivityGuideContentBinding>() {

    /**
     * Read through the extras delegate, so a missing extra makes this AIR_LEAK.
     */
    private val guideType: Int by extraDelegate(GUIDE_TYPE, AIR_LEAK)

    /**
     * Created on first use and reused each time the prompt is shown again.
     */
    private var centerTipsDialog: CenterTipsDialog? = null

    /**
     * Starts false on every new instance, so each visit to a non-moisture guide needs a fresh
     * result.
     */
    private var isSetTemperature: Boolean = false

    companion object {

        @JvmStatic
        fun start(context: Context, guideType: Int) {
            val intent = Intent(context, GuideContentActivity::class.java)
                .putExtra(GUIDE_TYPE, guideType)
            context.startActivity(intent)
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
        // Moisture guides need no temperature step, so no prompt is shown for them.
        if (guideType != MOISTURE) {
            showSetTemperatureDialog()
        }
    }

    private fun showSetTemperatureDialog() {
        if (centerTipsDialog == null) {
            centerTipsDialog = CenterTipsDialog(this)
        }
        centerTipsDialog?.showTips(
            getString(R.string.temperature_state),
            getString(R.string.temperature_state_info),
            getString(R.string.set_temperature)
        ) {
            // The dialog's action button leads to the temperature screen; this class only learns
            // the outcome through onActivityResult.
            toSetTemperature()
        }
    }

    private fun toSetTemperature() {
        SetTemperatureActivity.start(this)
    }

    private fun initView() {
        // Any other value, for example 4, loads no title, image or text, but the three click
        // listeners below are still attached.
        if (guideType == AIR_LEAK) {
            loadAirLeakContent()
        } else if (guideType == MOISTURE) {
            loadMoistureContent()
        } else if (guideType == INSULATION) {
            loadInsulationContent()
        }

        viewBinding.clPreparations.setOnClickListener {
            checkSetTemperature { GuidePreparationsActivity.start(this, guideType) }
        }

        viewBinding.clTips.setOnClickListener {
            checkSetTemperature { GuideTipsActivity.start(this, guideType) }
        }

        viewBinding.clTypicalFaults.setOnClickListener {
            checkSetTemperature { GuideTypicalFaultsActivity.start(this, guideType) }
        }

    }

    private fun checkSetTemperature(callback: () -> Unit) {
        // For example, an insulation guide before any result shows the dialog again instead of
        // opening tips, while a moisture guide always opens the section.
        if (isSetTemperature || guideType == MOISTURE) {
            callback()
        } else {
            showSetTemperatureDialog()
        }
    }

    private fun loadMoistureContent() {
        setCenterTitle(R.string.moisture)
        viewBinding.tvHelpTitle.text = getString(R.string.moisture)
        GlideTools.loadImage(viewBinding.ivTopImage, R.mipmap.ic_moisture_bg)
        viewBinding.tvContent.text = getString(R.string.moisture_detail)
    }

    private fun loadInsulationContent() {
        setCenterTitle(R.string.insulation)
        viewBinding.tvHelpTitle.text = getString(R.string.insulation)
        GlideTools.loadImage(viewBinding.ivTopImage, R.mipmap.ic_insulation_bg)
        viewBinding.tvContent.text = getString(R.string.insulation_detail)
    }

    private fun loadAirLeakContent() {
        setCenterTitle(R.string.air_leak)
        viewBinding.tvHelpTitle.text = getString(R.string.air_leak)
        GlideTools.loadImage(viewBinding.ivTopImage, R.mipmap.ic_air_leak_bg)
        viewBinding.tvContent.text = getString(R.string.air_leak_detail)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A canceled result, or one with no data, leaves the flag unchanged, so the sections stay
        // gated.
        if (resultCode == Activity.RESULT_OK && data != null) {
            val result = data.getBooleanExtra("result", false)
            // Shows the snackbar from a coroutine on the activity's lifecycle scope.
            lifecycleScope.launch {
                showSetTemperatureResultDialog(result)
            }

        }
    }

    private fun showSetTemperatureResultDialog(result: Boolean) {
        // The flag is set whatever the boolean is; the boolean is only written to the log.
        isSetTemperature = true
        Log.d("showSetTemperatureResultDialog", "showSetTemperatureResultDialog:$result")
        showSnackBar(R.string.set_temperature_result_tips)
    }
}
