/*
 * Connects the shared tab strip to a ViewPager2 through a registered page callback. Tab clicks and
 * setCurrentTab move the pager, whose callbacks then update the indicator and the selection.
 */
package com.lorretia.app.view.tablayout

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager2.widget.ViewPager2

/**
 * Tabs over a ViewPager2: one per title, kept in step with the pager both ways.
 */
class SlidingTabVp2Layout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseSlidingTabLayout(context, attrs, defStyleAttr) {

    private var viewPager: ViewPager2? = null

    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            onPagerScrolled(position, positionOffset)
        }

        override fun onPageSelected(position: Int) {
            onPagerSelected(position)
        }
    }

    fun setViewPager(vp: ViewPager2, titles: Array<String>) {
        // Unregistering from a previous pager stops it from driving these tabs after a swap.
        viewPager?.unregisterOnPageChangeCallback(pageCallback)
        viewPager = vp
        vp.registerOnPageChangeCallback(pageCallback)
        setTitles(titles)
        onPagerSelected(vp.currentItem)
    }

    fun setCurrentTab(index: Int, smoothScroll: Boolean) {
        viewPager?.setCurrentItem(index, smoothScroll)
        // Styles the tab at once instead of waiting for the pager callback, and still does so when
        // no pager is set.
        onPagerSelected(index)
    }

    override fun onTabClick(position: Int) {
        viewPager?.currentItem = position
    }
}
