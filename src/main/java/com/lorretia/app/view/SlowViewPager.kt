/*
 * Makes every ViewPager page scroll take a fixed 500 ms by replacing the pager's private scroller,
 * through reflection, with one that ignores the duration it is asked for.
 */
package com.lorretia.app.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller

import androidx.viewpager.widget.ViewPager

class SlowViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {
    private val DEFAULT_SCROLL_DURATION = 500

    init {
        setScrollDuration()
    }

    /**
     * 反射绑定自定义的Scroller
     */
    @SuppressLint("PrivateApi")
    private fun setScrollDuration() {
        try {
            val scroller = ViewPager::class.java.getDeclaredField("mScroller")
            scroller.isAccessible = true
            // If the field cannot be found or set, the exception is only printed and the pager
            // keeps its stock scroller and timing.
            scroller[this] = SlowScroller(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 修改动画时长
     */
    inner class SlowScroller(context: Context) :
        Scroller(context, DecelerateInterpolator()) {

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            // The caller's duration is discarded on every call, so all page scrolls run for
            // DEFAULT_SCROLL_DURATION.
            super.startScroll(startX, startY, dx, dy, DEFAULT_SCROLL_DURATION)
        }
    }
}
