/*
 * Drives a vertical panel that shows an audio transcription job's progress: a title, two looping
 * cloud animations and four step views revealed one after another. Callers report upload state
 * through uploadFail, uploadSuccess, uploadProgress and showUploadFile, and call start to run the
 * sequence or showLastStep to jump to the final step. start is guarded by isAnimating, clears the
 * steps, starts the clouds, then either types the title on the main-thread handler before the
 * steps, or runs the steps at once if showUploadFile came first. stopAnimation undoes all of this
 * and also runs on detach.
 */
package com.lorretia.app.ui.detail.transfer

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lorretia.app.databinding.AudioTransferAnimateViewBinding
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.dp

const val AUDIO_TRANSFER_PROCESS_TITLE = "🫡 已收到你的任务，\n我将立即开始为你进行精准转写..."
const val AUDIO_TRANSFER_PROCESS_TITLE_1 = "进行精准转写"
const val AUDIO_TRANSFER_PROCESS_TITLE_2 = "进行说话人识别"
const val AUDIO_TRANSFER_PROCESS_TITLE_3 = "进行AI智能分析"
const val AUDIO_TRANSFER_PROCESS_TITLE_4 = "进行AI智能校对"

const val AUDIO_TRANSFER_PROCESS_END_1 = "精准转写已完成"
const val AUDIO_TRANSFER_PROCESS_END_2 = "说话人识别已完成"
const val AUDIO_TRANSFER_PROCESS_END_3 = "智能分析已完成"
const val AUDIO_TRANSFER_PROCESS_END_4 = "智能校对已完成"
/**
 * Each array holds the two status lines passed to the matching step view's start call, as its
 * second argument.
 */
val AUDIO_TRANSFER_PROCESS_ARRAY_1 =
    arrayOf("正在上传音频文件...", "正在初步转文字...")
val AUDIO_TRANSFER_PROCESS_ARRAY_2 =
    arrayOf("正在识别说话人...", "正在匹配常用说话人...")
val AUDIO_TRANSFER_PROCESS_ARRAY_3 =
    arrayOf("正在提取摘要和关键词", "正在对文件进行重命名")
val AUDIO_TRANSFER_PROCESS_ARRAY_4 =
    arrayOf("正在检测可能的错别字...", "正在对错别字进行替换...")

class AudioTransferAnimateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
    }

    private val viewBinding = AudioTransferAnimateViewBinding.inflate(LayoutInflater.from(context), this, true)
    
    // Set by showUploadFile and read by start; nothing here clears it, so it stays set for the
    // rest of the view's life.
    private var isShowUploadFile = false
    
    // Main-looper handler, so the typewriter ticks touch titleView on the UI thread; stopAnimation
    // removes its pending callbacks.
    private val handler = Handler(Looper.getMainLooper())
    private var typewriterRunnable: Runnable? = null
    
    // 标志位，防止重复启动动画
    private var isAnimating = false

    private var cloud1Animator: ObjectAnimator? = null
    private var cloud2Animator: ObjectAnimator? = null

    // Both clouds drift right by the same offset, with cloud 1 trailing cloud 2 by one cloudWidth,
    // then drift back because of REVERSE mode. For example, at 1000 ms of a 2000 ms leg cloud 1
    // sits at -50dp and cloud 2 at +50dp, if dp yields 100dp in pixels.
    private fun startCloudParallax() {
        // 停止已有动画
        cloud1Animator?.cancel()
        cloud2Animator?.cancel()
        // 初始化云朵到原点前面
        val cloudWidth = 100.dp // 云朵实际宽度（dp转px）
        // Setting the start positions before the animators run avoids a one-frame jump from
        // whatever offset a cancelled animator left behind.
        viewBinding.ivAnimCloud1.translationX = -cloudWidth.toFloat()
        viewBinding.ivAnimCloud2.translationX = 0f
        // 云朵1：从 -cloudWidth 移动到 0
        cloud1Animator = ObjectAnimator.ofFloat(viewBinding.ivAnimCloud1, "translationX", -cloudWidth.toFloat(), 0f).apply {
            duration = 2000
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            interpolator = android.view.animation.LinearInterpolator()
            start()
        }
        // 云朵2：从 0 移动到 cloudWidth
        cloud2Animator = ObjectAnimator.ofFloat(viewBinding.ivAnimCloud2, "translationX", 0f, cloudWidth.toFloat()).apply {
            duration = 2000
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            interpolator = android.view.animation.LinearInterpolator()
            start()
        }
    }

    private fun resetViewState() {
        // 隐藏所有步骤视图并停止其动画
        viewBinding.uploadFailView.GONE()
        viewBinding.process1.GONE()
        viewBinding.process2.GONE()
        viewBinding.process3.GONE()
        viewBinding.process4.GONE()
        viewBinding.process1.stopAnimation()
        viewBinding.process2.stopAnimation()
        viewBinding.process3.stopAnimation()
        viewBinding.process4.stopAnimation()
        viewBinding.titleView.text = ""  // 清空标题
    }
    
    // 打字机推进动画效果
    private fun startTypewriterAnimation() {
        val typewriterText = "🫡 已收到你的任务，\n我将立即开始为你进行精准转写..."
        typewriterRunnable = object : Runnable {
            var currentIndex = 0
            override fun run() {
                if (currentIndex <= typewriterText.length) {
                    viewBinding.titleView.text = typewriterText.substring(0, currentIndex)
                    currentIndex++
                    handler.postDelayed(this, 60) // 每个字符延迟60ms
                } else {
                    startFakeAnim() // 动画结束后启动模拟动画
                }
            }
        }
        handler.post(typewriterRunnable!!)
    }
    
    // Clearing isAnimating is what lets a later start() run again. Removing the pending typewriter
    // post keeps a stopped or detached view from typing on or launching the steps.
    private fun stopAnimation() {
        typewriterRunnable?.let {
            handler.removeCallbacks(it)
            typewriterRunnable = null
        }
        viewBinding.process1.stopAnimation()
        viewBinding.process2.stopAnimation()
        viewBinding.process3.stopAnimation()
        viewBinding.process4.stopAnimation()
        stopCloudParallax()
        isAnimating = false
    }

    private fun stopCloudParallax() {
        cloud1Animator?.cancel()
        cloud2Animator?.cancel()
        cloud1Animator = null
        cloud2Animator = null
    }

    // Stops everything first, so no typewriter tick or step callback can make the steps visible
    // again over the failure view.
    fun uploadFail() {
        stopAnimation()
        viewBinding.titleView.text = "🫡 已收到你的任务，\n我将立即开始为你进行精准转写..."  // 保持标题不变
        viewBinding.uploadFailView.VISIBLE()
        viewBinding.fakeAnimatedView.GONE()
        viewBinding.loadingView.GONE()
    }

    fun uploadSuccess() {
        viewBinding.titleView.text = "🫡 已收到你的任务，\n我将立即开始为你进行精准转写..."  // 保持标题不变
        viewBinding.uploadFailView.GONE()
        viewBinding.fakeAnimatedView.VISIBLE()
    }

    fun uploadProgress(progress: Int) {
        viewBinding.titleView.text = "🫡 已收到你的任务，\n我将立即开始为你进行精准转写..."  // 保持标题不变
        viewBinding.uploadFailView.GONE()
        viewBinding.fakeAnimatedView.GONE()
    }

    // Exposes the retry button; this class attaches no listener to it, so click handling belongs
    // to the caller.
    fun getButtonRetryUpload(): View {
        return viewBinding.buttonRetryUpload
    }

    fun getTvZxRemainTime(): TextView {
        return viewBinding.tvZxRemainTime
    }

    // Detaching stops the handler posts and the infinite cloud animators, which would otherwise
    // keep running against a view that is gone.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }

    // Uses the two-argument end form with no callback for the first three steps, so only step 4
    // animates. isAnimating stays false, so a later start() resets and replays the full sequence.
    fun showLastStep() {
        stopAnimation()
        viewBinding.titleView.text = "🫡 已收到你的任务，\n我将立即开始为你进行精准转写..."  // 保持标题不变
        // 展示前三步的结束态，并启动最后一步
        viewBinding.process1.VISIBLE()
        viewBinding.process1.end("进行精准转写", "精准转写已完成")
        viewBinding.process2.VISIBLE()
        viewBinding.process2.end("进行说话人识别", "说话人识别已完成")
        viewBinding.process3.VISIBLE()
        viewBinding.process3.end("进行AI智能分析", "智能分析已完成")
        viewBinding.process4.VISIBLE()
        viewBinding.process4.start("进行AI智能校对", AUDIO_TRANSFER_PROCESS_ARRAY_4){
            // 最后一步完成后不做处理
        }
    }

    fun showUploadFile() {
        isShowUploadFile = true
        viewBinding.titleView.text = "🫡 已收到你的任务，\n我将立即开始为你进行精准转写..."  // 保持标题不变
        viewBinding.uploadFailView.GONE()
        viewBinding.fakeAnimatedView.GONE()
    }

    // The early return makes repeated calls harmless while a run is active. resetViewState must
    // precede the chosen branch, because both branches only ever make step views visible and never
    // hide them.
    fun start() {
        if (isAnimating) {
            return
        }
        
        resetViewState()
        isAnimating = true
        startCloudParallax()
        
        if (isShowUploadFile) {
            viewBinding.titleView.text = "🫡 已收到你的任务，\n我将立即开始为你进行精准转写..."  // 保持标题不变
            startFakeAnim()
        } else {
            startTypewriterAnimation()
        }
    }

    // Each step's start is given a lambda that calls end on the same step, and end's lambda
    // reveals and starts the next step. This keeps the four steps strictly sequential, with step
    // n+1 shown only after step n's end callback fires. Public, and also called by the typewriter
    // when it finishes.
    fun startFakeAnim() {
        viewBinding.process1.VISIBLE()
        viewBinding.process1.start("进行精准转写", AUDIO_TRANSFER_PROCESS_ARRAY_1){
            viewBinding.process1.end("精准转写已完成"){
                // 第一步完成后，显示第二步并启动
                viewBinding.process2.VISIBLE()
                viewBinding.process2.start("进行说话人识别", AUDIO_TRANSFER_PROCESS_ARRAY_2){
                    viewBinding.process2.end("说话人识别已完成"){
                        // 第二步完成后，显示第三步并启动
                        viewBinding.process3.VISIBLE()
                        viewBinding.process3.start("进行AI智能分析", AUDIO_TRANSFER_PROCESS_ARRAY_3){
                            viewBinding.process3.end("智能分析已完成"){
                                // 第三步完成后，显示第四步并启动
                                viewBinding.process4.VISIBLE()
                                viewBinding.process4.start("进行AI智能校对", AUDIO_TRANSFER_PROCESS_ARRAY_4){
                                    // 最后一步完成后不做处理
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
