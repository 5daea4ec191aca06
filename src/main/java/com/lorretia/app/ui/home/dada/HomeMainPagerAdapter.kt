/*
 * Supplies a two-page pager: position 0 builds WorkspaceFragment, and any other position builds
 * KnowledgeFragment.
 */
package com.lorretia.app.ui.home.dada

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class HomeMainPagerAdapter(parent: Fragment) : FragmentStateAdapter(parent) {
    override fun getItemCount(): Int = 2
    override fun createFragment(position: Int): Fragment =
        if (position == 0) WorkspaceFragment() else KnowledgeFragment()
}
