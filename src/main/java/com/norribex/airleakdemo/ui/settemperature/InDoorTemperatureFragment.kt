/*
 * Shows a Fahrenheit picker for the indoor temperature, stores the chosen value in
 * SetTemperatureViewModel when Next is tapped, then puts the outdoor screen into fl_content. The
 * click handler calls saveTemp before toOutDoor, so the value is stored before this fragment is
 * replaced. SetTemperatureConfirmFragment later reads indoorTemp from its own viewModel.
 */
package com.norribex.airleakdemo.ui.settemperature

import android.os.Bundle
import com.norribex.airleakdemo.R
import com.norribex.airleakdemo.base.BaseVMFragment
import com.norribex.airleakdemo.databinding.FragmentInDoorTemperatureBinding
import com.norribex.airleakdemo.tools.FragmentHelper
import com.norribex.airleakdemo.tools.PickerUtils
import com.google.android.material.transition.platform.MaterialSharedAxis

class InDoorTemperatureFragment  : BaseVMFragment<FragmentInDoorTemperatureBinding, SetTemperatureViewModel>(){
    companion object {

        fun newInstance(): InDoorTemperatureFragment {
            val args = Bundle()

            val fragment = InDoorTemperatureFragment()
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
        // Builds 270 labels from -135℉ to 134℉, so list index i holds temperature i - 135 and
        // index 155 is 20℉.
        for (x in -135 until 135) {
            temps.add(x.toString()+"℉")
        }
        viewBinding.optionsPickerView.setData(temps)
        // Preselects 20℉
        viewBinding.optionsPickerView.setOpt1SelectedPosition(135+20)

        viewBinding.tvNext.setOnClickListener {
            saveTemp()
            toOutDoor()

        }
    }

    private fun saveTemp() {
        val opt1SelectedPosition = viewBinding.optionsPickerView.opt1SelectedPosition
        // A position of -1 or past the list leaves indoorTemp unchanged, keeping its earlier value
        // or the initial 0.
        if (opt1SelectedPosition == -1 || opt1SelectedPosition >= temps.size) {
            return
        }
        val s = temps[opt1SelectedPosition]
        val index = s.indexOf("℉")
        // Cuts off the unit, so "20℉" gives index 2 and 20f; a label that fails to parse stores 0.
        viewModel.indoorTemp = s.substring(0, index).toFloatOrNull() ?: 0f
    }

    private fun toOutDoor() {
        // Both transitions slide on the X axis, forward for entering and backward for returning,
        // and target the indoor and outdoor root layouts.
        val enterTransition = MaterialSharedAxis(MaterialSharedAxis.X, true).apply {
            addTarget(R.id.cl_in_door)
            addTarget(R.id.cl_out_door)
        }

        val returnTransition = MaterialSharedAxis(MaterialSharedAxis.X, false).apply {
            addTarget(R.id.cl_in_door)
            addTarget(R.id.cl_out_door)
        }
        FragmentHelper.replace(requireActivity().supportFragmentManager, R.id.fl_content, OutDoorTemperatureFragment.newInstance(), Bundle(), true, enterTransition, returnTransition)

    }
}
