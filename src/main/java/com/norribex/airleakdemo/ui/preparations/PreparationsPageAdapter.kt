/*
 * Gives ViewPager2 one GuidePreparationsContentFragment per PreparationsBean, in list order.
 */
package com.norribex.airleakdemo.ui.preparations

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.norribex.airleakdemo.bean.PreparationsBean

class PreparationsPageAdapter(val activity: FragmentActivity, val list: MutableList<PreparationsBean>):
    FragmentStateAdapter(activity) {
    override fun getItemCount(): Int {
        // Page count equals list size, two or three for the lists the activity builds.
        return list.size
    }

    override fun createFragment(position: Int): Fragment {
        val bean = list[position]
        // Each call creates a new fragment carrying that position's bean in its arguments.
        return GuidePreparationsContentFragment.newInstance(bean)
    }
}
