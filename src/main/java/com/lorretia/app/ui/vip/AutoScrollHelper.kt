/*
 * Scrolls a RecyclerView horizontally at a fixed pixels-per-second rate by reposting itself to the
 * view about every 16 ms. start() posts the first run, and stop() clears the flag and removes any
 * queued run.
 */
package com.lorretia.app.ui.vip

import androidx.recyclerview.widget.RecyclerView

// ---------- 列表自动滚动 ----------
class AutoScrollHelper(
    private val recyclerView: RecyclerView,
    private val speed: Int,      // 像素/秒
    private val direction: Int   // 1=向右滚（内容向左移动），-1=向左滚（内容向右移动）
) : Runnable {

    private var isRunning = false

    // 累积不足 1 像素的滚动量
    private var pending = 0.0

    fun start() {
        if (isRunning) return
        isRunning = true
        recyclerView.post(this)
    }

    fun stop() {
        isRunning = false
        recyclerView.removeCallbacks(this)
    }

    override fun run() {
        if (!isRunning) return

        // speed 为像素/秒，方向与 direction 一致
        pending += speed * 0.016
        // At speed 100, each tick adds 1.6 px: 1 px scrolls now and 0.6 carries over to the next
        // tick.
        val step = pending.toInt()
        pending -= step
        val scrollBy = step * direction
        recyclerView.scrollBy(scrollBy, 0)

        // 大约 60fps 的帧间隔
        recyclerView.postDelayed(this, 16)
    }
}
