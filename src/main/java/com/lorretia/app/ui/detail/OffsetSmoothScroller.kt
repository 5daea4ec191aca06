/*
 * Drives a RecyclerView smooth scroll whose duration grows with the square root of the distance,
 * capped at 200 ms, and snaps vertically to the start by default.
 */
package com.lorretia.app.ui.detail

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller
import kotlin.math.sqrt

/**
 * 自定义滚动速度与时长的平滑滚动器，纵向对齐方式可通过 mVerticalSnapPreference 设置
 */
class OffsetSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        return 1f / displayMetrics.densityDpi
    }

    /**
     * For example, dx = 10000 gives 50 + 100 × 0.3 = 80 ms.
     */
    override fun calculateTimeForScrolling(dx: Int): Int {
        var ms = 50 + sqrt(dx.toDouble()) * 0.3
        if (ms > 200) ms = 200.0
        return ms.toInt()
    }

    var mVerticalSnapPreference = -1

    override fun getVerticalSnapPreference(): Int {
        return mVerticalSnapPreference
    }
}
