/*
 * Backs a ViewPager2 with a held list of fragment instances, using each fragment's hash code as
 * its page id. getItemId and containsItem let FragmentStateAdapter match saved pages to current
 * ones after removePosition or updateFragments changes the list, so pageIds must be rebuilt after
 * every change.
 */
package com.lorretia.app.ui.detail

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class AudioDetailV2Adapter(
    fragmentActivity: FragmentActivity,
    private var fragments: ArrayList<androidx.fragment.app.Fragment>
) : FragmentStateAdapter(fragmentActivity) {

    // Item ids of the current pages, derived from the fragments' hash codes
    private var pageIds: List<Long> = fragments.map { it.hashCode().toLong() }

    init {
        require(fragments.isNotEmpty()) { "Fragment list cannot be empty" }
    }

    override fun getItemCount(): Int = fragments.size

    override fun getItemId(position: Int): Long {
        return fragments[position].hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return pageIds.contains(itemId)
    }

    override fun createFragment(position: Int): androidx.fragment.app.Fragment {
        return fragments[position]
    }

    fun removePosition(position: Int) {
        // Out-of-range positions, including negative ones, return without changing the list or
        // notifying.
        if (position < 0 || position >= fragments.size) return
        fragments.removeAt(position)
        pageIds = fragments.map { it.hashCode().toLong() }
        notifyItemRemoved(position)
    }

    fun updateFragments(newFragments: List<androidx.fragment.app.Fragment>) {
        // An empty list is ignored, which keeps the non-empty rule set in init.
        if (newFragments.isEmpty()) return
        fragments = ArrayList(newFragments)
        pageIds = fragments.map { it.hashCode().toLong() }
        notifyDataSetChanged()
    }
}
