/*
 * Inflates the home fragment layout, gives its ViewPager a three-page adapter of blank views, and
 * binds the SlidingTabLayout to it with the three titles. A tab counts as selected when its
 * title's text colour is 0xFF1A1A1A, so selectedTitles lists the titles drawn in that colour.
 */
package com.lorretia.app.view.tablayout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.viewpager.widget.PagerAdapter
import com.lorretia.app.R
import com.lorretia.app.databinding.FragmentHomeBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The home list tabs ("全部", "录制", "导入") and the pager under them follow each other. */
@RunWith(RobolectricTestRunner::class)
class SlidingTabLayoutTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val home = FragmentHomeBinding.inflate(LayoutInflater.from(context), FrameLayout(context), false)
    private val titles = arrayOf("全部", "录制", "导入")

    init {
        home.viewPager.adapter = object : PagerAdapter() {
            override fun getCount() = titles.size
            // isViewFromObject compares by identity because instantiateItem returns the very view
            // it adds to the container.
            override fun isViewFromObject(view: View, item: Any) = view === item
            override fun instantiateItem(container: ViewGroup, position: Int): Any = View(context).also { container.addView(it) }
            override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)
        }
        home.tabLayout.setViewPager(home.viewPager, titles)
    }

    /**
     * The tabs sit in the layout's first child, a LinearLayout with one child per title, in title
     * order.
     */
    private fun tab(index: Int) = (home.tabLayout.getChildAt(0) as LinearLayout).getChildAt(index)
    private fun selectedTitles() = (0 until titles.size).map { tab(it).findViewById<TextView>(R.id.tv_tab_title) }
        .filter { it.currentTextColor == 0xFF1A1A1A.toInt() }.map { it.text.toString() }

    @Test
    fun aTapOnATabTurnsThePagerAndAPageTurnSelectsItsTab() {
        // Only 全部 is selected at page 0. A tap on tab 2 sets currentItem to 2, and setting
        // currentItem to 1 directly moves the selection to 录制, so both directions are checked.
        assertEquals(listOf("全部"), selectedTitles())
        tab(2).performClick()
        assertEquals(2, home.viewPager.currentItem)
        assertEquals(listOf("导入"), selectedTitles())
        home.viewPager.currentItem = 1
        assertEquals(listOf("录制"), selectedTitles())
    }
}
