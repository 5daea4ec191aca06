/*
 * Pages through a fixed list of fragments by index and gives every page an empty title.
 */
package com.lorretia.app.ui.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class HomePagerAdapter(
    fm: FragmentManager,
    private val fragments: ArrayList<Fragment>
) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int = fragments.size

    /**
     * Returns the list's own instance, so the list must hold a distinct fragment for each
     * position.
     */
    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getPageTitle(position: Int): CharSequence? = ""  // 不显示标题

}
