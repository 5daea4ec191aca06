/*
 * Supplies the six guide pages to a ViewPager2, creating a new fragment whenever the adapter needs
 * one for a position.
 */
package com.lorretia.app.ui.guide

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lorretia.app.ui.guide.launch.Launch1Fragment
import com.lorretia.app.ui.guide.launch.Launch2Fragment
import com.lorretia.app.ui.guide.launch.Launch3Fragment
import com.lorretia.app.ui.guide.launch.Launch4Fragment
import com.lorretia.app.ui.guide.launch.Launch5Fragment
import com.lorretia.app.ui.guide.launch.Launch6Fragment

class LaunchPagerAdapter(
    activity: FragmentActivity,
) : FragmentStateAdapter(activity) {

    /**
     * Hardcoded to 6, the same as GuideViewModel.pageCount. Positions 0 to 5 map in order to
     * Launch1Fragment through Launch6Fragment.
     */
    override fun getItemCount(): Int = 6

    /**
     * FragmentStateAdapter requests positions below getItemCount, so the else branch is reached
     * only if the count grows past the listed cases.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> Launch1Fragment()
        1 -> Launch2Fragment()
        2 -> Launch3Fragment()
        3 -> Launch4Fragment()
        4 -> Launch5Fragment()
        5 -> Launch6Fragment()
        else -> throw IllegalArgumentException("Unexpected page index $position")
    }
}
