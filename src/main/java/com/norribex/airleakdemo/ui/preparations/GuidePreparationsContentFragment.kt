/*
 * Shows one preparation step. newInstance stores the PreparationsBean in the fragment's arguments
 * under CONTENT. initUI reads it back and fills the title, content and tips texts and the GIF
 * image.
 */
package com.norribex.airleakdemo.ui.preparations

import android.os.Bundle
import com.norribex.airleakdemo.base.BaseVMFragment
import com.norribex.airleakdemo.bean.PreparationsBean
import com.norribex.airleakdemo.databinding.FragmentGuidePrepartionsContentBinding
import com.norribex.airleakdemo.tools.GlideTools

class GuidePreparationsContentFragment :
    BaseVMFragment<FragmentGuidePrepartionsContentBinding, GuidePreparationsViewModel>() {

    private var preparationsBean: PreparationsBean? = null

    companion object {
        val CONTENT = "content"


        fun newInstance(preparationsBean: PreparationsBean): GuidePreparationsContentFragment {
            val bundle = Bundle()
            val fragment = GuidePreparationsContentFragment()
            // Keeping the bean in arguments lets the fragment be recreated from its Bundle without
            // constructor parameters.
            bundle.putParcelable(CONTENT, preparationsBean)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun initUI() {
        // If arguments are missing or hold no bean, preparationsBean stays null and nothing below
        // is bound.
        if (arguments != null) {
            preparationsBean = arguments?.getParcelable(CONTENT)
        }

        preparationsBean?.let {
            viewBinding.tvPreparationsTitle.text = it.title
            viewBinding.tvPreparationsContent.text = it.content
            viewBinding.tvPreparationsTips.text = it.tips
            GlideTools.loadGifByOnce(requireContext(), it.imageRes, viewBinding.ivPreparationsImage)
        }

    }

}
