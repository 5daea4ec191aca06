/*
 * Shows a staged progress display: it types each description string into the text view one
 * character every 100 ms, pauses 1.5 s between strings, then runs the completion callback. All
 * timing goes through one main-looper Handler, so the start method, both end methods and detach
 * first call stopAnimation to drop whatever the previous run still has queued. The index and the
 * callback are kept in fields because each string's runnable starts the next string, and the last
 * one fires the callback.
 */
package com.lorretia.app.ui.detail.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.lorretia.app.R
import com.lorretia.app.databinding.AudioProcessAnimateViewBinding
import pl.droidsonroids.gif.GifDrawable

/**
 * 处理进度动画布局：gif 图标 + 标题 + 打字机效果的描述
 */
class AudioProcessAnimateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val viewBinding =
        AudioProcessAnimateViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val descView get() = viewBinding.descView
    private val gifIcon get() = viewBinding.gifIcon
    private val titleView get() = viewBinding.titleView

    /**
     * Bound to the main looper, so every posted step updates the views on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var typewriterRunnable: Runnable? = null

    private var currentDescIndex = 0
    private var completionCallback: (() -> Unit)? = null

    /**
     * 开始播放动画
     * @param title 主标题
     * @param descArray 副标题数组
     * @param onComplete 完成回调
     */
    fun start(title: String, descArray: Array<String>, onComplete: () -> Unit) {
        // Clears any run still in progress so that two sequences never type into the same view.
        stopAnimation()
        gifIcon.setImageResource(R.drawable.ic_zx_duigou)
        titleView.text = title
        currentDescIndex = 0
        completionCallback = onComplete

        // With no strings there is nothing to type, so the callback runs at once, before start
        // returns.
        if (descArray.isEmpty()) {
            descView.text = ""
            onComplete()
            return
        }

        startTypewriterAnimation(descArray)
    }

    /**
     * 结束动画
     * @param title 主标题
     * @param endString 完成提示
     */
    fun end(title: String, endString: String) {
        stopAnimation()
        gifIcon.setImageResource(R.drawable.ic_zx_duigou_com)
        titleView.text = title
        descView.text = endString
    }


    /**
     * 结束播放动画
     * @param endString 完成提示
     */
    fun end(endString: String, onComplete: (() -> Unit)? = null) {
        // If the resource is a GIF, it plays a single loop and is then replaced by the static
        // completed icon; the title is left unchanged here.
        gifIcon.setImageResource(R.drawable.audio_process_complete_ios)
        (gifIcon.drawable as? GifDrawable)?.apply {
            loopCount = 1
            addAnimationListener {
                // 当动画结束后，将GIF图片替换为静态图
                gifIcon.setImageResource(R.drawable.ic_zx_duigou_com)
            }
        }
        stopAnimation()

        var charIndex = 0
        typewriterRunnable = object : Runnable {
            override fun run() {
                // Shows prefixes from length 0 up to the full length: a 3-character string shows
                // at 0, 100, 200 and 300 ms, and onComplete runs on the fifth tick at 400 ms.
                if (charIndex <= endString.length) {
                    descView.text = endString.substring(0, charIndex)
                    charIndex++
                    handler.postDelayed(this, 100)
                } else {
                    onComplete?.invoke()
                }
            }
        }
        handler.post(typewriterRunnable!!)
    }

    private fun startTypewriterAnimation(descArray: Array<String>) {
        val text = descArray[currentDescIndex]
        var charIndex = 0

        typewriterRunnable = object : Runnable {
            override fun run() {
                if (charIndex <= text.length) {
                    descView.text = text.substring(0, charIndex)
                    charIndex++
                    handler.postDelayed(this, 100) // 100ms每个字符
                } else {
                    // 当前文字播放完成，等待1.5秒后播放下一条
                    handler.postDelayed({
                        // The shared index is advanced before the check, so the callback fires
                        // only after the last string has finished its pause.
                        currentDescIndex++
                        if (currentDescIndex < descArray.size) {
                            startTypewriterAnimation(descArray)
                        } else {
                            completionCallback?.invoke()
                        }
                    }, 1500)
                }
            }
        }

        handler.post(typewriterRunnable!!)
    }

    /**
     * removeCallbacks drops the stored typing step; removeCallbacksAndMessages(null) also clears
     * the 1.5 s pause lambdas, which are posted without being stored anywhere.
     */
    fun stopAnimation() {
        typewriterRunnable?.let {
            handler.removeCallbacks(it)
            typewriterRunnable = null
        }
        // 移除所有回调
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Stopping on detach keeps queued steps from updating a view that has left the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }
}
