/*
 * Drives a progress panel for an audio AI-summary task with two flows: summary only, or precise
 * transcription followed by summary. startSummary and startTransfer reset the views, set margins
 * and the transfer bar, start the cloud parallax, type the title one character per 60 ms on a
 * main-thread Handler and then chain four step views whose start and end callbacks reveal the next
 * step. processTransfer and processSummary switch which header item breathes. Guard flags stop the
 * same flow from restarting. showSummaryLastStep and showZxLastStep jump straight to step four,
 * the upload methods toggle the fail and placeholder views, and detaching stops every animation.
 */
package com.lorretia.app.ui.detail.summary

import androidx.core.graphics.toColorInt
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lorretia.app.R
import com.lorretia.app.databinding.AudioSummaryAnimateViewBinding
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.dp
import com.lorretia.app.ui.detail.transfer.AUDIO_TRANSFER_PROCESS_ARRAY_1
import com.lorretia.app.ui.detail.transfer.AUDIO_TRANSFER_PROCESS_ARRAY_2
import com.lorretia.app.ui.detail.transfer.AUDIO_TRANSFER_PROCESS_ARRAY_3
import com.lorretia.app.ui.detail.transfer.AUDIO_TRANSFER_PROCESS_ARRAY_4

const val AUDIO_SUMMARY_PROCESS_TITLE = "🫡 已收到你的任务，\n我正在为你进行 AI 总结..."
const val AUDIO_SUMMARY_ZX_PROCESS_TITLE = "🫡 已收到你的任务，\n在总结之前，我将先为你进行精准转写..."

const val AUDIO_SUMMARY_PROCESS_TITLE_1 = "进行AI原文理解"
const val AUDIO_SUMMARY_PROCESS_TITLE_2 = "进行笔记信息查看"
const val AUDIO_SUMMARY_PROCESS_TITLE_3 = "进行模板智能匹配"
const val AUDIO_SUMMARY_PROCESS_TITLE_4 = "进行AI智能总结"

const val AUDIO_SUMMARY_PROCESS_END_1 = "原文理解已完成"
const val AUDIO_SUMMARY_PROCESS_END_2 = "笔记等信息已查看"
const val AUDIO_SUMMARY_PROCESS_END_3 = "已选择总结模板"
const val AUDIO_SUMMARY_PROCESS_END_4 = "AI智能总结已完成"


/**
 * Status lines passed with each step title to the step views' start call in the summary flow;
 * steps 2 and 3 repeat one line twice.
 */
val AUDIO_SUMMARY_PROCESS_ARRAY_1 = arrayOf("正在上传原文内容...", "AI开始分析材料...")
val AUDIO_SUMMARY_PROCESS_ARRAY_2 = arrayOf("正在查看笔记等信息...", "正在查看笔记等信息...")
val AUDIO_SUMMARY_PROCESS_ARRAY_3 = arrayOf("正在进行模板匹配...", "正在进行模板匹配...")
val AUDIO_SUMMARY_PROCESS_ARRAY_4 = arrayOf("多模型正在同时总结...", "正在汇总最终结果...")

/**
 * The same gray, once opaque and once at alpha 0x80 (about half); the dim one marks transfer state
 * text while transcription is running.
 */
private val COLOR_PROCESS_GRAY = "#999999".toColorInt()
private val COLOR_PROCESS_GRAY_DIM = "#80999999".toColorInt()

class AudioSummaryAnimateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    // All typewriter frames are posted here, and several methods clear this Handler's whole queue
    // with removeCallbacksAndMessages(null), not just one runnable.
    private val handler = Handler(Looper.getMainLooper())
    private var typewriterRunnable: Runnable? = null
    // Each flag blocks a second call of its start method. A start method sets its own flag and
    // clears the other one, and nothing clears a flag when its step chain ends, so after a
    // finished run only restart = true plays again.
    private var isSummaryAnimating = false
    private var isZxAnimating = false
    private val viewBinding: AudioSummaryAnimateViewBinding

    private var summaryViewAnimator: ObjectAnimator? = null
    private var transferViewAnimator: ObjectAnimator? = null

    init {
        orientation = VERTICAL
        viewBinding = AudioSummaryAnimateViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    // cloud 动画相关变量
    private var cloud1Animator: ObjectAnimator? = null
    private var cloud2Animator: ObjectAnimator? = null

    // Set only by showUploadFile and never cleared, so after that call every startTransfer skips
    // the title typing and goes straight to the transcription steps.
    private var isShowUploadFile: Boolean = false

    fun startSummary(restart: Boolean = false) {
        // A restart stops all animations and clears this flow's flag, so the guard below lets the
        // flow run again from the start.
        if (restart) {
            stopAnimation()
            isSummaryAnimating = false
        }
        if (isSummaryAnimating) return
        resetViewState()
        applySummaryOnlyChrome()
        isSummaryAnimating = true
        isZxAnimating = false
        startCloudParallax()
        startSummaryTypewriterAnimation()
    }

    fun startTransfer(restart: Boolean = false) {
        if (restart) {
            stopAnimation()
            isZxAnimating = false
        }
        if (isZxAnimating) return
        resetViewState()
        applyZxThenSummaryChrome()
        isZxAnimating = true
        isSummaryAnimating = false
        startCloudParallax()

        processTransfer()

        // In upload mode the queue is cleared first so no typing frame from an earlier run can
        // overwrite the title, which is then set in full at once.
        if (isShowUploadFile) {
            handler.removeCallbacksAndMessages(null)
            viewBinding.titleView.text = "🫡 已收到你的任务，\n在总结之前，我将先为你进行精准转写..."
            startZxStep()
        } else {
            startTransferTypewriterAnimation()
        }
    }

    /** 总结中：隐藏精转相关、调整标题边距、动画窗顶置顶、停止呼吸闪动 */
    private fun applySummaryOnlyChrome() {
        // With no transfer bar above it, the animation layer moves up to the top.
        setAnimLayerTopMargin(0)
        stopHeaderBreath()
        transferProcessView.GONE()
        (viewBinding.titleView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { lp ->
            lp.topMargin = 30.dp
            lp.marginStart = 36.dp
            lp.marginEnd = 36.dp
            viewBinding.titleView.layoutParams = lp
        }
    }

    /** 精转中：显示精转条、调整标题边距、窗顶下移 */
    private fun applyZxThenSummaryChrome() {
        setAnimLayerTopMargin(60.dp)
        transferProcessView.VISIBLE()
        (viewBinding.titleView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { lp ->
            lp.topMargin = 40.dp
            lp.marginStart = 30.dp
            lp.marginEnd = 30.dp
            viewBinding.titleView.layoutParams = lp
        }
    }

    // Hides and stops all four steps, empties the title so typing starts from nothing, and shows
    // the placeholder animation again. The upload-fail view is hidden too, but loadingView is not
    // touched.
    private fun resetViewState() {
        viewBinding.uploadFailView.GONE()
        viewBinding.process1.GONE()
        viewBinding.process2.GONE()
        viewBinding.process3.GONE()
        viewBinding.process4.GONE()
        viewBinding.process1.stopAnimation()
        viewBinding.process2.stopAnimation()
        viewBinding.process3.stopAnimation()
        viewBinding.process4.stopAnimation()
        viewBinding.titleView.text = ""
        viewBinding.fakeAnimatedView.VISIBLE()
    }

    private fun setAnimLayerTopMargin(topPx: Int) {
        (viewBinding.animLayer.layoutParams as? FrameLayout.LayoutParams)?.let { lp ->
            lp.height = 230.dp
            lp.topMargin = topPx
            lp.marginStart = 0
            lp.marginEnd = 0
            viewBinding.animLayer.layoutParams = lp
        }
    }

    private fun startSummaryTypewriterAnimation() {
        val text = "🫡 已收到你的任务，\n我正在为你进行 AI 总结..."
        var charIndex = 0
        handler.removeCallbacksAndMessages(null)
        typewriterRunnable = object : Runnable {
            override fun run() {
                // charIndex runs from 0 up to length inclusive, so the last frame shows the full
                // text and one more tick starts the steps. Length counts UTF-16 units, so the
                // emoji takes two frames; n units take (n + 1) × 60 ms before the steps begin.
                if (charIndex <= text.length) {
                    viewBinding.titleView.text = text.substring(0, charIndex)
                    charIndex++
                    handler.postDelayed(this, 60)
                } else {
                    startSummaryStep()
                }
            }
        }
        // The first frame is posted with no delay. The runnable is kept so stopAnimation can
        // remove it.
        handler.post(typewriterRunnable!!)
    }

    // Each next action is nested inside the callback given to start, then end, so the four
    // transcription steps run strictly in order. Step four is never ended; its start callback
    // calls processSummary to move the header to the summary state.
    private fun startZxStep() {
        viewBinding.process1.VISIBLE()
        viewBinding.process1.start("进行精准转写", AUDIO_TRANSFER_PROCESS_ARRAY_1) {
            viewBinding.process1.end("精准转写已完成") {
                viewBinding.process2.VISIBLE()
                viewBinding.process2.start("进行说话人识别", AUDIO_TRANSFER_PROCESS_ARRAY_2) {
                    viewBinding.process2.end("说话人识别已完成") {
                        viewBinding.process3.VISIBLE()
                        viewBinding.process3.start("进行AI智能分析", AUDIO_TRANSFER_PROCESS_ARRAY_3) {
                            viewBinding.process3.end("智能分析已完成") {
                                viewBinding.process4.VISIBLE()
                                viewBinding.process4.start("进行AI智能校对", AUDIO_TRANSFER_PROCESS_ARRAY_4) {
                                    processSummary()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // Same chain as startZxStep with summary texts, but step four's callback is empty, so the last
    // step stays in its running state.
    private fun startSummaryStep() {
        viewBinding.process1.VISIBLE()
        viewBinding.process1.start("进行AI原文理解", AUDIO_SUMMARY_PROCESS_ARRAY_1) {
            viewBinding.process1.end("原文理解已完成") {
                viewBinding.process2.VISIBLE()
                viewBinding.process2.start("进行笔记信息查看", AUDIO_SUMMARY_PROCESS_ARRAY_2) {
                    viewBinding.process2.end("笔记等信息已查看") {
                        viewBinding.process3.VISIBLE()
                        viewBinding.process3.start("进行模板智能匹配", AUDIO_SUMMARY_PROCESS_ARRAY_3) {
                            viewBinding.process3.end("已选择总结模板") {
                                viewBinding.process4.VISIBLE()
                                viewBinding.process4.start("进行AI智能总结", AUDIO_SUMMARY_PROCESS_ARRAY_4) { }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun startTransferTypewriterAnimation() {
        val text = "🫡 已收到你的任务，\n在总结之前，我将先为你进行精准转写..."
        var charIndex = 0
        handler.removeCallbacksAndMessages(null)
        typewriterRunnable = object : Runnable {
            override fun run() {
                if (charIndex <= text.length) {
                    viewBinding.titleView.text = text.substring(0, charIndex)
                    charIndex++
                    handler.postDelayed(this, 60)
                } else {
                    startZxStep()
                }
            }
        }
        handler.post(typewriterRunnable!!)
    }

    // Old animators are cancelled first so repeated starts do not stack. The clouds move in
    // opposite ranges (-100dp to 0 and 0 to +100dp), 2 s each way, reversing forever until
    // stopCloudParallax.
    private fun startCloudParallax() {
        cloud1Animator?.cancel()
        cloud2Animator?.cancel()
        val offset = 100.dp.toFloat()
        viewBinding.ivAnimCloud1.translationX = -offset
        viewBinding.ivAnimCloud2.translationX = 0f
        cloud1Animator = ObjectAnimator.ofFloat(viewBinding.ivAnimCloud1, "translationX", -offset, 0f).apply {
            duration = 2000L
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            interpolator = LinearInterpolator()
            start()
        }
        cloud2Animator = ObjectAnimator.ofFloat(viewBinding.ivAnimCloud2, "translationX", 0f, offset).apply {
            duration = 2000L
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            interpolator = LinearInterpolator()
            start()
        }
    }

    private fun stopCloudParallax() {
        cloud1Animator?.cancel()
        cloud2Animator?.cancel()
        cloud1Animator = null
        cloud2Animator = null
    }

    // Pulses alpha between 0.3 and 1.0, 1 s each way, forever; the last animator is cancelled
    // first so only one runs.
    private fun startTransferViewBreath() {
        transferViewAnimator?.cancel()
        transferViewAnimator = ObjectAnimator.ofFloat(viewBinding.transferView, "alpha", 0.3f, 1.0f).apply {
            duration = 1000L
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }
    }

    private fun startSummaryViewBreath() {
        summaryViewAnimator?.cancel()
        summaryViewAnimator = ObjectAnimator.ofFloat(viewBinding.summaryView, "alpha", 0.3f, 1.0f).apply {
            duration = 1000L
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }
    }

    private fun stopHeaderBreath() {
        transferViewAnimator?.cancel()
        summaryViewAnimator?.cancel()
        transferViewAnimator = null
        summaryViewAnimator = null
        // Alpha goes back to 1 because cancelling can leave a view part-faded.
        viewBinding.transferView.alpha = 1f
        viewBinding.summaryView.alpha = 1f
    }

    // Clears every pending Handler post, stops the four steps, the clouds and the header pulse. It
    // does not touch the guard flags or view visibility; callers set those.
    private fun stopAnimation() {
        typewriterRunnable?.let {
            handler.removeCallbacks(it)
            typewriterRunnable = null
        }
        handler.removeCallbacksAndMessages(null)
        viewBinding.process1.stopAnimation()
        viewBinding.process2.stopAnimation()
        viewBinding.process3.stopAnimation()
        viewBinding.process4.stopAnimation()
        stopCloudParallax()
        stopHeaderBreath()
    }

    fun getButtonRetryUpload(): View {
        return viewBinding.buttonRetryUpload
    }

    // Stops the infinite animators and queued typing frames once the view leaves the window.
    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }

    // Transcription running: the transfer item pulses, the summary item stays opaque, both icons
    // show the in-progress image, and only the transfer text uses the dim gray.
    fun processTransfer() {
        summaryViewAnimator?.cancel()
        viewBinding.summaryView.alpha = 1f
        startTransferViewBreath()
        tvTransferState.text = "精转转写中..."
        tvSummaryState.text = "等待总结"
        iconTransferState.setImageResource(R.drawable.ic_sum_zx_process)
        iconSummaryState.setImageResource(R.drawable.ic_sum_zx_process)
        tvTransferState.setTextColor(COLOR_PROCESS_GRAY_DIM)
        tvSummaryState.setTextColor(COLOR_PROCESS_GRAY)
        iconTransferOk.GONE()
        transferProcessView.VISIBLE()
    }

    // Transcription done: the transfer pulse stops at full alpha, the summary item pulses, and
    // only the transfer icon switches to the done image.
    fun processSummary() {
        transferViewAnimator?.cancel()
        viewBinding.transferView.alpha = 1f
        startSummaryViewBreath()
        tvTransferState.text = "精转已完成"
        tvSummaryState.text = "等待总结"
        iconTransferState.setImageResource(R.drawable.ic_sum_zx)
        iconSummaryState.setImageResource(R.drawable.ic_sum_zx_process)
        tvTransferState.setTextColor(COLOR_PROCESS_GRAY)
        tvSummaryState.setTextColor(COLOR_PROCESS_GRAY)
        iconTransferOk.GONE()
    }

    // Shortcuts to binding views so the state methods above read shorter.
    private val iconSummaryState: ImageView
        get() = viewBinding.iconSummaryState

    private val iconTransferOk: ImageView
        get() = viewBinding.iconTransferOk

    private val iconTransferState: ImageView
        get() = viewBinding.iconTransferState

    private val transferProcessView: View
        get() = viewBinding.transferProcessView

    private val tvSummaryState: TextView
        get() = viewBinding.tvSummaryState

    private val tvTransferState: TextView
        get() = viewBinding.tvTransferState

    // Exposed for other code to fill; nothing in this class writes to it.
    fun getTvZxRemainTime(): TextView = viewBinding.tvZxRemainTime

    /**
     * 直接进入总结最后一步：只播一次「AI 总结」进行态，不播文案/不播精转。
     */
    fun showSummaryLastStep() {
        // stopAnimation also stops the clouds, and they are not started again here. resetViewState
        // is not called, so the upload-fail and placeholder views keep their current visibility.
        stopAnimation()
        // Setting the flag makes a later startSummary without restart do nothing, so this static
        // state stays on screen.
        isSummaryAnimating = true
        applySummaryOnlyChrome()
        viewBinding.titleView.text = "🫡 已收到你的任务，\n我正在为你进行 AI 总结..."
        // This two-argument end overload gets the step title and its done text, so steps one to
        // three appear finished without running first.
        viewBinding.process1.VISIBLE(); viewBinding.process1.end("进行AI原文理解", "原文理解已完成")
        viewBinding.process2.VISIBLE(); viewBinding.process2.end("进行笔记信息查看", "笔记等信息已查看")
        viewBinding.process3.VISIBLE(); viewBinding.process3.end("进行模板智能匹配", "已选择总结模板")
        viewBinding.process4.VISIBLE()
        viewBinding.process4.start("进行AI智能总结", AUDIO_SUMMARY_PROCESS_ARRAY_4) { }
    }

    /**
     * 直接进入精转最后一步：标题立即显示目标文案并跳到精转第4步。
     */
    fun showZxLastStep() {
        // Step four's callback below is empty, so the header stays in the transcription state
        // until processSummary is called separately.
        stopAnimation()
        isZxAnimating = true
        applyZxThenSummaryChrome()
        processTransfer()
        viewBinding.titleView.text = "🫡 已收到你的任务，\n在总结之前，我将先为你进行精准转写..."
        viewBinding.process1.VISIBLE(); viewBinding.process1.end("进行精准转写", "精准转写已完成")
        viewBinding.process2.VISIBLE(); viewBinding.process2.end("进行说话人识别", "说话人识别已完成")
        viewBinding.process3.VISIBLE(); viewBinding.process3.end("进行AI智能分析", "智能分析已完成")
        viewBinding.process4.VISIBLE()
        viewBinding.process4.start("进行AI智能校对", AUDIO_TRANSFER_PROCESS_ARRAY_4) { }
    }

    fun showUploadFile() {
        // Unlike the other upload methods this one does not stop animations; it sets upload mode
        // and shows the transfer-running header.
        isShowUploadFile = true
        applyZxThenSummaryChrome()
        viewBinding.titleView.text = "🫡 已收到你的任务，\n在总结之前，我将先为你进行精准转写..."
        viewBinding.uploadFailView.GONE()
        viewBinding.fakeAnimatedView.GONE()
        processTransfer()
    }

    fun uploadFail() {
        // All animations stop before the fail view appears; the retry button from
        // getButtonRetryUpload sits in that state, and loadingView is hidden here.
        stopAnimation()
        applyZxThenSummaryChrome()
        viewBinding.titleView.text = "🫡 已收到你的任务，\n在总结之前，我将先为你进行精准转写..."
        viewBinding.uploadFailView.VISIBLE()
        viewBinding.fakeAnimatedView.GONE()
        viewBinding.loadingView.GONE()
    }

    fun uploadProgress(progress: Int) {
        // Called repeatedly while uploading; each call only restores the title and keeps the fail
        // and placeholder views hidden.
        viewBinding.titleView.text = "🫡 已收到你的任务，\n在总结之前，我将先为你进行精准转写..."
        viewBinding.uploadFailView.GONE()
        viewBinding.fakeAnimatedView.GONE()
    }


    fun uploadSuccess() {
        viewBinding.titleView.text = "🫡 已收到你的任务，\n在总结之前，我将先为你进行精准转写..."
        viewBinding.uploadFailView.GONE()
        // Brings back the placeholder animation that the upload states hide.
        viewBinding.fakeAnimatedView.VISIBLE()
    }
}
