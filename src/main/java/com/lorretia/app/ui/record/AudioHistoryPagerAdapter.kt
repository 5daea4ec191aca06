/*
 * Supplies one AudioHistoryFragment per title for a fragment pager. Page positions 0 to 3 map to
 * the ALL, IMPORT, FAVORITE and SHARED filters, and every page receives the same pull-refresh
 * flag.
 */
package com.lorretia.app.ui.record

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class AudioHistoryPagerAdapter(
    fm: FragmentManager,
    private val titles: Array<String>,
    private val hostProvidesPullRefresh: Boolean = false,
) : FragmentPagerAdapter(fm) {

    /**
     * The page count follows the titles array, so any titles beyond four produce additional ALL
     * pages.
     */
    override fun getCount() = titles.size

    override fun getItem(position: Int): Fragment {
        val hjte = when (position) {
            0 -> AudioHistoryFragment.HJTypeEnum.ALL
            1 -> AudioHistoryFragment.HJTypeEnum.IMPORT
            2 -> AudioHistoryFragment.HJTypeEnum.FAVORITE
            3 -> AudioHistoryFragment.HJTypeEnum.SHARED
            else -> AudioHistoryFragment.HJTypeEnum.ALL
        }
        return AudioHistoryFragment.newInstance(hjte, hostProvidesPullRefresh)
    }

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
