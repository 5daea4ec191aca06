/*
 * Calls a load-more callback when a RecyclerView with a LinearLayoutManager scrolls down onto its
 * last item. It fires on every downward scroll event while the last item is visible, not just
 * once.
 */
package com.lorretia.app.ext

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 设置RecyclerView滚动到底部的监听
 */
fun RecyclerView.setOnLoadMoreListener(onLoadMore: () -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // GridLayoutManager extends LinearLayoutManager, so grids are covered; any other
            // manager makes the listener do nothing.
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            // This is the last adapter index, so 20 items give 19.
            val itemCount = layoutManager.getItemCount() - 1

            // 滚动到底部时触发加载更多
            if (dy > 0 && lastVisibleItemPosition == itemCount) {
                onLoadMore()
            }
        }
    })
}
