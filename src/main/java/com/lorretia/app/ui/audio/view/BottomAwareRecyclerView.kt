/*
 * RecyclerView that checks after every scroll callback whether it can still scroll down, and calls
 * onBottomStateChanged only when that answer flips.
 */
package com.lorretia.app.ui.audio.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * 知道自己是否已滚到底部的列表：实时转写列表在底部时跟随新内容滚动，离开底部时显示“回到底部”按钮。
 */
class BottomAwareRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /** 滚动到底部 / 离开底部时回调，参数为是否在底部 */
    var onBottomStateChanged: ((Boolean) -> Unit)? = null

    /**
     * Starts true, so a list that has not scrolled yet counts as being at the bottom.
     */
    var isAtBottom: Boolean = true
        private set

    init {
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                updateBottomState()
            }
        })
    }

    private fun updateBottomState() {
        // canScrollVertically(1) is false once no content remains below, which includes content
        // that fits entirely.
        val atBottom = !canScrollVertically(1)
        if (atBottom != isAtBottom) {
            isAtBottom = atBottom
            onBottomStateChanged?.invoke(atBottom)
        }
    }

    fun scrollToBottom(smooth: Boolean = false) {
        // Returns when there is no adapter or the list is empty, where last would be -1.
        val last = (adapter?.itemCount ?: 0) - 1
        if (last < 0) return
        if (smooth) smoothScrollToPosition(last) else scrollToPosition(last)
    }
}
