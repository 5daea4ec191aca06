/*
 * Collapses a header as the active scroll view scrolls. The first bannerCollapseDistance pixels of
 * scroll slide the banner container up, shrink the header overlay from its expanded toward its
 * collapsed height, fade the banner and report a progress from 0 to 1. configure must run before
 * the other calls to set the heights. applyTopInset pads the content below the expanded header,
 * and ensureMinimumScrollRange makes sure there is enough content to scroll through the whole
 * collapse. Several scroll hosts share one collapse offset, and inactive hosts are scrolled to
 * match it.
 */
package com.lorretia.app.ui.vip.membercenter

import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import kotlin.math.abs
import kotlin.math.max

class MemberCenterHeaderCollapseController(
    private val headerOverlay: View,
    private val bannerContainer: View,
    private val bannerView: View,
    private val onProgressChanged: (Float) -> Unit
) {
    var expandedHeaderHeight = 0
        private set
    var collapsedHeaderHeight = 0
        private set
    var bannerCollapseDistance = 0
        private set

    private var lastCollapseOffset = 0
    /**
     * Set around scrollTo so the scroll callback fired by a programmatic scroll is not treated as
     * a user scroll.
     */
    private var isProgrammaticScroll = false

    fun configure(expandedHeight: Int, collapsedHeight: Int) {
        expandedHeaderHeight = expandedHeight
        collapsedHeaderHeight = collapsedHeight
        // The max(1, ...) keeps the distance positive, so renderCollapse never divides by zero.
        // For example, 300 expanded and 120 collapsed gives a distance of 180.
        bannerCollapseDistance = max(1, expandedHeaderHeight - collapsedHeaderHeight)
        headerOverlay.updateLayoutParams<ViewGroup.LayoutParams> {
            height = expandedHeight
        }
        applyCollapse(0, force = true)
    }

    fun applyTopInset(scrollView: NestedScrollView) {
        scrollView.setPadding(
            scrollView.paddingLeft,
            expandedHeaderHeight,
            scrollView.paddingRight,
            scrollView.paddingBottom
        )
        scrollView.clipToPadding = false
    }

    fun ensureMinimumScrollRange(scrollView: NestedScrollView) {
        val child = scrollView.getChildAt(0) ?: return
        val visibleHeight = scrollView.height
        if (visibleHeight <= 0) return
        // For example, an 800px viewport with a distance of 180 needs at least 980px of content to
        // scroll through the full collapse.
        val requiredMinHeight = visibleHeight + bannerCollapseDistance
        if (child.minimumHeight < requiredMinHeight) {
            child.minimumHeight = requiredMinHeight
        }
    }

    fun syncInactiveScrollHosts(scrollHosts: Map<Int, NestedScrollView>, activeIndex: Int) {
        scrollHosts.forEach { (index, scrollView) ->
            if (index != activeIndex) {
                syncScrollPosition(scrollView)
            }
        }
    }

    fun syncScrollPosition(scrollView: NestedScrollView) {
        val targetOffset = lastCollapseOffset.coerceAtLeast(0)
        // Within 1px of the target it skips scrolling and only re-renders the shared state.
        if (abs(scrollView.scrollY - targetOffset) <= 1) {
            restoreVisualState()
            return
        }
        isProgrammaticScroll = true
        scrollView.scrollTo(0, targetOffset)
        isProgrammaticScroll = false
        // Content too short to reach the target stops the scroll early, so the header is redrawn
        // from the shared offset rather than from this host's smaller scroll.
        if (scrollView.scrollY < targetOffset) {
            restoreVisualState()
        }
    }

    fun onActiveScroll(scrollY: Int) {
        if (isProgrammaticScroll) return
        applyCollapse(scrollY.coerceAtLeast(0))
    }

    fun restoreVisualState() {
        val clamped = lastCollapseOffset.coerceIn(0, bannerCollapseDistance)
        renderCollapse(clamped)
    }

    fun applyCollapse(scrollOffset: Int, force: Boolean = false) {
        val clamped = scrollOffset.coerceIn(0, bannerCollapseDistance)
        // Skips redundant renders when the clamped offset is unchanged. configure passes force so
        // the initial state is always drawn.
        if (!force && clamped == lastCollapseOffset) return
        lastCollapseOffset = clamped
        renderCollapse(clamped)
    }

    private fun renderCollapse(clamped: Int) {
        // For example, clamped 90 of 180 gives progress 0.5: the banner shifts up 90px, the
        // overlay height becomes 300-90=210, and the banner alpha is 0.5.
        val progress = clamped.toFloat() / bannerCollapseDistance.toFloat()
        bannerContainer.translationY = -clamped.toFloat()
        headerOverlay.updateLayoutParams<ViewGroup.LayoutParams> {
            height = expandedHeaderHeight - clamped
        }
        headerOverlay.requestLayout()
        bannerView.alpha = 1f - progress
        onProgressChanged(progress)
    }
}
