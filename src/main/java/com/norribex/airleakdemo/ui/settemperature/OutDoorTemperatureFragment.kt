/*
 * Second step of the temperature flow: a Fahrenheit picker whose choice is written to outdoorTemp
 * on Next, after which the confirm screen replaces this one in fl_content. saveTemp runs before
 * toNextPage, so the confirm screen's initUI can read the new value. The list and parsing match
 * the indoor screen, so both fields share one scale.
 */
package com.norribex.airleakdemo.ui.settemperature

import android.os.Bundle
import com.norribex.airleakdemo.R
import com.norribex.airleakdemo.base.BaseVMFragment
import com.norribex.airleakdemo.databinding.FragmentOutDoorTemperatureBinding
import com.norribex.airleakdemo.tools.FragmentHelper
import com.norribex.airleakdemo.tools.PickerUtils
import com.google.android.material.transition.platform.MaterialSharedAxis

class OutDoorTemperatureFragment  : BaseVMFragment<FragmentOutDoorTemperatureBinding, SetTemperatureViewModel>(){
    companion object {

        fun newInstance(): OutDoorTemperatureFragment {
            val args = Bundle()

            val fragment = OutDoorTemperatureFragment()
            fragment.arguments = args
            return fragment
        }
    }
    override fun isShareVM(): Boolean {
        return true
    }

    private val temps = mutableListOf<String>()
    override fun initUI() {
        PickerUtils.initOptionsView(requireContext(),viewBinding.optionsPickerView)
        temps.clear()
        // Index i maps to i - 135℉, covering -135℉ through 134℉ in 270 entries; the preselected
        // index 155 is therefore 20℉.
        for (x in -135 until 135) {
            temps.add(x.toString()+"℉")
        }
        viewBinding.optionsPickerView.setData(temps)
        // Preselects 20℉
        viewBinding.optionsPickerView.setOpt1SelectedPosition(135+20)
        viewBinding.tvNext.setOnClickListener {
            saveTemp()
            toNextPage()
        }
    }

    private fun toNextPage() {
        // Forward and backward X-axis shared transitions target the outdoor and confirm root
        // layouts.
        val enterTransition = MaterialSharedAxis(MaterialSharedAxis.X, true).apply {
            addTarget(R.id.cl_out_door)
            addTarget(R.id.cl_confirm)
        }

        val returnTransition = MaterialSharedAxis(MaterialSharedAxis.X, false).apply {
            addTarget(R.id.cl_out_door)
            addTarget(R.id.cl_confirm)
        }
        FragmentHelper.replace(requireActivity().supportFragmentManager, R.id.fl_content, SetTemperatureConfirmFragment.newInstance(), Bundle(), true, enterTransition, returnTransition)

    }


    private fun saveTemp() {
        val opt1SelectedPosition = viewBinding.optionsPickerView.opt1SelectedPosition
        // With no valid selection, outdoorTemp is not touched and stays at its earlier value or 0.
        if (opt1SelectedPosition == -1 || opt1SelectedPosition >= temps.size) {
            return
        }
        val s = temps[opt1SelectedPosition]
        val index = s.indexOf("℉")
        // For "-40℉", indexOf returns 3 and the substring "-40" becomes -40f; an unparseable label
        // gives 0.
        viewModel.outdoorTemp = s.substring(0, index).toFloatOrNull() ?: 0f
    }
}
