/*
 * Makes a horizontal scroll view stop on whole pages, each one view-width wide. A release or
 * cancel without a fling snaps to the nearest page in onTouchEvent. A fling goes through the
 * overridden fling(), which moves one page in the direction of a fast swipe. flingHandled is reset
 * at the start of each touch event and set by fling(), so the touch path skips its snap when
 * fling() already ran. snapToPage clamps the target to the content and reports a newly reached
 * page through onPageSettled.
 */
package com.lorretia.app.ui.audio.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView
import kotlin.math.abs

/**
 * 按页吸附的 HorizontalScrollView：抬手或快速滑动后对齐到最近页或相邻页。
 */
class PagingHorizontalScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    /** 页变化回调 */
    var onPageSettled: ((Int) -> Unit)? = null

    private var settledPageIndex = 0
    private var flingHandled = false
    private val flingVelocityThreshold = 400
    /**
     * Always 0, so isFlinging() is always false and every ACTION_UP or ACTION_CANCEL that did not
     * trigger fling() snaps to the nearest page.
     */
    private fun currentVelocity() = 0

    /**
     * Returns 1 before layout, so the page arithmetic never divides by zero.
     */
    private fun getPageWidth(): Int = if (width > 0) width else 1
    private fun isFlinging(): Boolean = abs(currentVelocity()) > flingVelocityThreshold

    /**
     * Rounds half up: with pageWidth 1000, scrollX 1499 gives page 1 and 1500 gives page 2.
     */
    private fun nearestPage(scrollX: Int, pageWidth: Int): Int =
        (scrollX + pageWidth / 2) / pageWidth

    private fun snapToPage(index: Int) {
        val child = getChildAt(0)
        val contentWidth = (child?.width ?: 0)
        // Index of the last page: content 3000 wide with pages of 1000 gives 2999 / 1000 = 2, and
        // with no child it comes to 0.
        val maxScroll = (contentWidth - 1) / getPageWidth()
        val target = index.coerceIn(0, maxScroll.coerceAtLeast(0))
        smoothScrollTo(target * getPageWidth(), 0)
        // Fires as soon as the clamped target differs from the last settled page, without waiting
        // for the smooth scroll to finish.
        if (settledPageIndex != target) {
            settledPageIndex = target
            onPageSettled?.invoke(target)
        }
    }

    override fun fling(velocityX: Int) {
        val currentX = scrollX
        val pageWidth = getPageWidth()
        val currentPage = (currentX + pageWidth / 2) / pageWidth
        val targetPage = when {
            // A velocity beyond 400 in either direction moves exactly one page from the nearest
            // page. A slower fling stays on the nearest page, and super.fling is never called.
            velocityX > flingVelocityThreshold -> currentPage + 1
            velocityX < -flingVelocityThreshold -> currentPage - 1
            else -> nearestPage(currentX, pageWidth)
        }
        flingHandled = true
        snapToPage(targetPage)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        flingHandled = false
        val handled = super.onTouchEvent(ev)
        if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) {
            if (!isFlinging() && !flingHandled) {
                snapToPage(nearestPage(scrollX, getPageWidth()))
            }
        }
        return handled
    }

    /** 滚动到指定页 */
    fun smoothScrollToPage(index: Int) = snapToPage(index)
}
