/*
 * Feeds a ViewPager2 from a prebuilt fragment list. Each page index returns the stored instance
 * instead of creating a new fragment, and the page count is the list size.
 */
package com.lorretia.app.ui.audio.language

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class AsrLangSelectPagerAdapter (
    fragmentActivity: FragmentActivity,
    val fragments: List<Fragment>
) : FragmentStateAdapter(fragmentActivity) {
    /**
     * 根据下标返回对应的Fragment
     */
    override fun createFragment(position: Int): Fragment = fragments[position]
    /**
     * 返回Fragment的数量
     */
    override fun getItemCount(): Int = fragments.size

}
