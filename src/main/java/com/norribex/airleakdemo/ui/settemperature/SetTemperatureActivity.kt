/*
 * Hosts the temperature steps in fl_content, starting with the indoor picker, and is opened for a
 * result that the confirm fragment sets before finishing the activity.
 */
package com.norribex.airleakdemo.ui.settemperature

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.norribex.airleakdemo.R
import com.norribex.airleakdemo.base.BaseActivity
import com.norribex.airleakdemo.databinding.ActivitySetTemperatureBinding

class SetTemperatureActivity : BaseActivity<ActivitySetTemperatureBinding>() {
    companion object {
        @JvmStatic
        fun start(context: Activity) {
            val starter = Intent(context, SetTemperatureActivity::class.java)
            // Request code 101 is the code the caller sees with the "result" extra when this
            // activity finishes.
            context.startActivityForResult(starter,101)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun inflateRightMenu(): Int {
        return 0
    }

    override fun onMenuClick(menuItem: MenuItem) {
    }

    private fun initView() {
        setCenterTitle(R.string.temperature_state)
        // commitNow attaches the indoor fragment synchronously, before onCreate returns.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_content, InDoorTemperatureFragment.newInstance(),null)
            .commitNow()
    }
}
