/*
 * Connects the shared tab strip to a ViewPager. Page scroll and selection callbacks go to the base
 * class, and a tab click sets the pager's current item, which then returns through onPageSelected.
 */
package com.lorretia.app.view.tablayout

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * Tabs over a ViewPager: one per title, kept in step with the pager both ways.
 */
class SlidingTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseSlidingTabLayout(context, attrs, defStyleAttr) {

    private var viewPager: ViewPager? = null

    private val pageListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            onPagerScrolled(position, positionOffset)
        }

        override fun onPageSelected(position: Int) {
            onPagerSelected(position)
        }

        override fun onPageScrollStateChanged(state: Int) = Unit
    }

    fun setViewPager(vp: ViewPager?, titles: Array<String>) {
        val pager = requireNotNull(vp) { "ViewPager can not be null" }
        // Detaching the listener from any earlier pager keeps a replaced pager from still driving
        // these tabs.
        viewPager?.removeOnPageChangeListener(pageListener)
        viewPager = pager
        pager.addOnPageChangeListener(pageListener)
        setTitles(titles)
        // Runs after setTitles, so the tab for the pager's current page exists and can be styled
        // and scrolled into view.
        onPagerSelected(pager.currentItem)
    }

    override fun onTabClick(position: Int) {
        viewPager?.currentItem = position
    }
}
