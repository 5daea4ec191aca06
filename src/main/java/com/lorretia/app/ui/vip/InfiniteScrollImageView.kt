/*
 * Loops a rounded image horizontally by animating translationX linearly from minus the view width
 * to plus the width, restarting forever. startScroll waits for a measured width by reposting
 * itself, then replaces any existing animator. stopScroll cancels the animator and pins
 * translationX to the last animated value. isAnimating records whether the loop should run, so
 * detaching stops the animator but keeps the flag, and reattaching starts the loop again from the
 * left.
 */
package com.lorretia.app.ui.vip

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import com.lorretia.app.view.roundedimageview.RoundedImageView

/**
 * 无限循环滚动的ImageView
 *
 * 实现方式：通过 translationX 动画实现，图片从 -width 移动到 width 后重新开始，循环播放
 */
class InfiniteScrollImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RoundedImageView(context, attrs, defStyleAttr) {

     private var animator: ObjectAnimator? = null
     private var isAnimating = false
     /**
      * Length of one pass from -width to +width; at width 300 and 1000 ms the image moves 600 px
      * per second.
      */
     private var animationDuration = 1000L // 动画时长
     private var currentAnimatorValue: Float = 0f // 当前动画的值，用于销毁时保持最新位置

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isAnimating) {
            startScroll()
        }
    }

    override fun onDetachedFromWindow() {
        val wasAnimating = isAnimating
        stopScroll()
        // stopScroll clears the flag, so it is restored here to let onAttachedToWindow resume the
        // loop.
        isAnimating = wasAnimating
        super.onDetachedFromWindow()
    }

    /**
     * 设置动画时长
     */
    fun setAnimationDuration(duration: Long) {
        animationDuration = duration
        // Only a running loop is rebuilt; otherwise the new duration takes effect at the next
        // startScroll.
        if (isAnimating) {
            stopScroll()
            startScroll()
        }
    }

    /**
     * 开始滚动动画
     * 实现：图片从左侧位置移动到右侧位置，循环往复
     */
     fun startScroll() {
         // With width 0 the animation would run from 0 to 0, so the call retries later via post
         // until a width is known.
         if (width == 0) {
             // 如果视图还没有测量完成，延迟执行
             post{
                 startScroll()
             }
             return
         }

         // 如果已经有动画在运行，先停止并释放旧的动画对象
         stopScroll()

         isAnimating = true

         // 从左侧位置开始，图片完全在视图左侧，translationX = -width
         setTranslationX(-width.toFloat())
         animator = ObjectAnimator.ofFloat(this, "translationX", -width.toFloat(), width.toFloat())
         animator?.duration = animationDuration
         animator?.interpolator = LinearInterpolator()
         animator?.repeatCount = ValueAnimator.INFINITE
         animator?.repeatMode = ValueAnimator.RESTART
         animator?.addUpdateListener { animation ->
             currentAnimatorValue = animation.animatedValue as Float
             // 每帧更新后立即检查并修正位置，避免图片缩回去的闪烁
             // 当图片从左侧进入视图时（值从负数趋近0），如果还没完全进入，强制设置为完全在左侧
            if (currentAnimatorValue > 0 && translationX == -width.toFloat()) {
                translationX = -width.toFloat()
            } else if (translationX >= 0) {
                translationX = -width.toFloat()
            }
         }
         animator?.start()
     }

     /**
      * 停止滚动动画
      */
     fun stopScroll() {
         isAnimating = false
         animator?.cancel()
         // 释放对 Animator 的强引用，避免内存泄漏
         animator = null
         // 保留最新动画位置，避免释放时归零导致画面重置
         translationX = currentAnimatorValue
     }
}
