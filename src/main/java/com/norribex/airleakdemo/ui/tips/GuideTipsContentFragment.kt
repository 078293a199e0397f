/*
 * Shows one tip page. The TipsBean passed to newInstance is read back from the fragment arguments,
 * and its title, content and tips fill three text views. Its banner images go into a banner with
 * an indicator and a scale-in transition that does not play automatically. Because the bean
 * travels in the arguments rather than a field, the framework can restore it when the fragment is
 * recreated.
 */
package com.norribex.airleakdemo.ui.tips

import android.graphics.Color
import android.os.Bundle
import com.norribex.airleakdemo.base.BaseVMFragment
import com.norribex.airleakdemo.bean.TipsBean
import com.norribex.airleakdemo.databinding.FragmentGuideTipsContentBinding
import com.norribex.airleakdemo.tools.DisplayUtil
import com.norribex.airleakdemo.ui.tips.adapter.ImageAdapter
import com.to.aboomy.pager2banner.IndicatorView
import com.to.aboomy.pager2banner.ScaleInTransformer

class GuideTipsContentFragment : BaseVMFragment<FragmentGuideTipsContentBinding,GuideTipsViewModel>() {

    companion object {
        val CONTENT = "content"

        /**
         * TipsBean has to be Parcelable for putParcelable; create the fragment only through this
         * method, since initUI reads its data from nowhere else.
         */
        fun newInstance(tipsBean: TipsBean): GuideTipsContentFragment {
            val args = Bundle()
            val fragment = GuideTipsContentFragment()
            args.putParcelable(CONTENT, tipsBean)
            fragment.arguments = args
            return fragment
        }
    }

    private var tipsBean: TipsBean? = null

    override fun initUI() {
        // If the arguments or the CONTENT entry are missing, tipsBean stays null and the let block
        // is skipped, leaving the views as inflated.
        if (arguments != null) {
            tipsBean = arguments?.getParcelable(CONTENT)
        }

        val indicatorView: IndicatorView = IndicatorView(requireContext())
            .setIndicatorColor(Color.DKGRAY)
            .setIndicatorSelectorColor(Color.WHITE)

        tipsBean?.let {
            viewBinding.tvTipsTitle.text = it.title
            viewBinding.tvTipsContent.text = it.content
            viewBinding.tvTipsTips.text = it.tips

            viewBinding.bannerPage.setAutoPlay(false)
            viewBinding.bannerPage.setIndicator(indicatorView)
            viewBinding.bannerPage.setAdapter(ImageAdapter(it.bannerData))
            // Both margin arguments are 20 dp converted to pixels for the current display density.
            viewBinding.bannerPage.setPageMargin(DisplayUtil.dp2px(requireContext(), 20f), DisplayUtil.dp2px(requireContext(), 20f))
            viewBinding.bannerPage.addPageTransformer(ScaleInTransformer())
            viewBinding.bannerPage.setCurrentItem(0)
        }
    }


}
