/*
 * Supplies a two-page pager in which page 0 lists active shares and page 1 lists expired ones.
 */
package com.lorretia.app.ui.detail.share

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class MySharePagerAdapter(activity: MyShareActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return MyShareListFragment.newInstance(expired = position == 1)
    }
}
