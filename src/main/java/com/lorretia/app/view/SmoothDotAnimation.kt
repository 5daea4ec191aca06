/*
 * Animates a loading ellipsis by appending one to three dots to a fixed base text in a TextView,
 * looping until stop is called. A single integer ValueAnimator drives the text, and stop both
 * cancels it and restores the base text.
 */
package com.lorretia.app.view

import android.animation.ValueAnimator
import android.widget.TextView

class SmoothDotAnimation(private val textView: TextView, private val baseText: String = "") {

    private var animator: ValueAnimator? = null
    private val maxDots = 3
    private val animationDuration = 900L

    /**
     * A running animation makes start a no-op; otherwise stop clears any old animator before a new
     * one is created.
     */
    fun start() {
        // 防止重复启动
        if (animator?.isRunning == true) return
        stop()

        // 创建对整数的动画，范围从 1 到 maxDots * 10 = 30
        // 我们希望每个点显示 10 帧
        animator = ValueAnimator.ofInt(1, maxDots * 10).apply {
            duration = animationDuration
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            addUpdateListener { animation ->
                val progress = animation.animatedValue as Int
                // 将进度值 (1-30) 映射到点的数量 (1-3)
                val dotsCount = (progress - 1) / 10 % maxDots + 1
                val newText = baseText + ".".repeat(dotsCount)
                textView.text = newText
            }
            start()
        }

    }

    /**
     * 停止动画并重置 TextView 的文本。
     */
    fun stop() {
        animator?.cancel()
        animator = null
        // 重置回基础文本
        textView.text = baseText
    }
}
