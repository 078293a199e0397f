/*
 * Last step of the flow: shows both stored temperatures, judges whether they differ by more than
 * 18 degrees, and returns that verdict to the activity's caller. initUI decides the verdict once
 * and keeps it in result; Next copies it into the result intent, then finishes the host activity.
 */
package com.norribex.airleakdemo.ui.settemperature

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.norribex.airleakdemo.R
import com.norribex.airleakdemo.base.BaseVMFragment
import com.norribex.airleakdemo.databinding.FragmentTemperatureConfirmBinding
import kotlin.math.abs

class SetTemperatureConfirmFragment  : BaseVMFragment<FragmentTemperatureConfirmBinding, SetTemperatureViewModel>(){
    companion object {

        fun newInstance(): SetTemperatureConfirmFragment {
            val args = Bundle()

            val fragment = SetTemperatureConfirmFragment()
            fragment.arguments = args
            return fragment
        }
    }
    override fun isShareVM(): Boolean {
        return true
    }
    private var result = false
    override fun initUI() {
        val indoor = viewModel.indoorTemp
        val outdoor = viewModel.outdoorTemp
        viewBinding.tvInTemp.text = indoor.toString()+"℉"
        viewBinding.tvOutTemp.text = outdoor.toString()+"℉"
        // Strictly greater: 70 and 50 differ by 20, giving true; 68 and 50 differ by exactly 18,
        // giving false. Two unset fields, both 0, also give false.
        if (abs(indoor - outdoor) > 18) {
            result = true
            viewBinding.tvSetResult.text = getString(R.string.good)
            viewBinding.tvContent.text = getString(R.string.set_temperature_result2)
        } else {
            result = false
            viewBinding.tvSetResult.text = getString(R.string.not_optimal)
            viewBinding.tvContent.text = getString(R.string.set_temperature_result1)
        }
        viewBinding.tvNext.setOnClickListener {
            toNextPage()
        }
    }

    private fun toNextPage() {
       val activity = requireActivity()
        val intent = Intent()
        // The caller reads the verdict as the boolean extra "result", always with RESULT_OK.
        intent.putExtra("result", result)
        activity.setResult(Activity.RESULT_OK,intent)
        activity.finish()
    }
}
