/*
 * Turns each TipsBean in list into one ViewPager2 page, so the page count always equals list.size.
 */
package com.norribex.airleakdemo.ui.tips

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.norribex.airleakdemo.bean.TipsBean

/**
 * 提示tab adapter
 */
class TipsPageAdapter(
    val activity: FragmentActivity,
    val list: List<TipsBean>
) : FragmentStateAdapter(activity) {


    override fun getItemCount(): Int = list.size

    /**
     * The bean goes into the fragment through newInstance's arguments, not a field, so a recreated
     * page keeps its content.
     */
    override fun createFragment(position: Int): Fragment {
        return GuideTipsContentFragment.newInstance(list[position])
    }

}
