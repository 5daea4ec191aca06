/*
 * Drives the summary panel of a recording screen: a WebView loads a local markdown template once,
 * and summary text fetched from the server is rendered into it through a JavaScript call. Callers
 * feed onTick the elapsed recording time, and it fetches only at whole 30-second marks past the
 * five-minute threshold, when the VIP or quota-tier conditions hold. requestSummaryOnce fetches
 * right away and sets the flags that later ticks check. resetSessionState clears those flags for a
 * new recording. Markdown that arrives before the template has loaded is held in pendingMarkdown
 * and injected from onPageFinished.
 */
package com.lorretia.app.ui.audio.summary

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.lorretia.app.R
import com.lorretia.app.http.entity.TransferAllSummaryEntity
import com.lorretia.app.http.kAudioDetailApi
import com.lorretia.app.http.loadHttp
import com.lorretia.app.ui.audio.NonVipRecordingQuotaTier
import com.lorretia.app.utils.LogUtils
import com.lorretia.app.view.web.SafeWebViewClient
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * 录音摘要区的控制器：
 * - 嵌入的 markdown 渲染 WebView 生命周期管理
 * - 按 [SUMMARY_READY_THRESHOLD_MS] 阈值的轮询触发与兜底拉取
 * - 空态 / 加载态 / 内容态之间的视图切换
 */
class AudioRecordSummaryController(
    private val context: Context,
    private val rootView: View,
    private val scope: CoroutineScope
) {
    companion object {
        private const val TAG = "RecordSummary"
        /**
         * 300_000 ms is five minutes, and onTick ignores every tick below it.
         */
        const val SUMMARY_READY_THRESHOLD_MS = 300_000L
        /**
         * A tick counts only when its whole seconds divide evenly by this value, so 330 s passes
         * and 331 s does not.
         */
        private const val POLL_INTERVAL_SEC = 30L
    }

    // 视图
    private val tipLabel: TextView = rootView.findViewById(R.id.tv_summary_tip)
    private val loadingContainer: View = rootView.findViewById(R.id.summary_loading_container)
    private val loadingLottie: LottieAnimationView = rootView.findViewById(R.id.summary_loading)
    private val webView: WebView = rootView.findViewById(R.id.summary_webview)

    // 状态
    var isVipUser = false
    var quotaTier: NonVipRecordingQuotaTier = NonVipRecordingQuotaTier.MEMBER
    /**
     * Invoked only when the first non-empty summary replaces an empty one, not on later updates.
     */
    var onContentReceived: (() -> Unit)? = null
    /** 每次即将触发一次摘要查询请求时回调 */
    var onPollWillSend: (() -> Unit)? = null

    /**
     * Stays false until onPageFinished, because renderMarkdown does not exist before the template
     * loads; until then content is parked in pendingMarkdown.
     */
    private var webTemplateReady = false
    private var pendingMarkdown: String? = null
    /**
     * The empty string means nothing has been shown yet in this session, and renderContent skips
     * text identical to this.
     */
    private var lastSummaryContent = ""
    private var hasPerformedFirstSummaryQuery = false
    private var hasReceivedSummaryContent = false
    /**
     * Holds the updatedOnL of the last applied response, and 0 means none has been applied yet.
     */
    private var lastVipSummaryUpdatedOnL = 0L
    /**
     * Set by requestSummaryOnce for the SHORT_POSITIVE and LONG_POSITIVE tiers, which onTick polls
     * only once this flag is true.
     */
    private var hasTriggeredNonVipOneTimeSummary = false

    init {
        setupWebView()
    }

    // region WebView

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        val s = webView.settings
        s.javaScriptEnabled = true
        s.domStorageEnabled = true
        s.databaseEnabled = true
        s.allowFileAccess = true
        s.allowContentAccess = true
        s.cacheMode = WebSettings.LOAD_NO_CACHE
        s.useWideViewPort = true
        s.loadWithOverviewMode = false
        s.setSupportZoom(false)
        s.builtInZoomControls = false
        s.displayZoomControls = false
        s.textZoom = 100
        s.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        s.mediaPlaybackRequiresUserGesture = false
        s.javaScriptCanOpenWindowsAutomatically = true
        s.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        s.allowFileAccessFromFileURLs = false
        s.allowUniversalAccessFromFileURLs = false

        webView.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                Log.d("RecordSummaryWebView", "${consoleMessage.lineNumber()} : ${consoleMessage.message()}")
                return true
            }
        }
        webView.webViewClient = object : SafeWebViewClient("RecordSummaryWebView") {
            override fun onPageFinished(view: WebView?, url: String?) {
                // Clearing pendingMarkdown before injecting means a held summary renders once, and
                // only the newest one is kept, because renderContent overwrites it.
                webTemplateReady = true
                pendingMarkdown?.let {
                    pendingMarkdown = null
                    injectMarkdownContent(it)
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {}
        }
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webView.loadUrl("file:///android_asset/markdown/markdown_template.html")
    }

    private fun injectMarkdownContent(markdown: String) {
        // JSONObject.quote produces a double-quoted, escaped literal, so quotes or newlines in the
        // markdown cannot break the script.
        val escaped = JSONObject.quote(markdown)
        webView.evaluateJavascript(
            "renderMarkdown($escaped); document.body.style.paddingBottom = '80px';",
            null
        )
    }

    private fun renderContent(markdown: String) {
        // Identical text returns early, so a repeated response neither re-renders nor fires
        // onContentReceived.
        if (markdown == lastSummaryContent) return
        // This is true only for the first non-empty content of a session, and it can become true
        // again after resetSessionState empties lastSummaryContent.
        val wasEmpty = lastSummaryContent.isEmpty() && markdown.isNotEmpty()
        lastSummaryContent = markdown
        hasReceivedSummaryContent = true
        tipLabel.visibility = View.GONE
        loadingContainer.visibility = View.GONE
        if (loadingLottie.isAnimating) loadingLottie.cancelAnimation()
        webView.visibility = View.VISIBLE
        if (webTemplateReady) injectMarkdownContent(markdown) else pendingMarkdown = markdown
        if (wasEmpty) onContentReceived?.invoke()
    }

    // endregion

    // region 状态机

    /** UI 进入「录制中但还没摘要」的默认占位态：显示提示文案 + 加载动画，隐藏 WebView。 */
    fun renderWaitingState() {
        tipLabel.text = "Tips:搭子将每5分钟自动为你进行总结"
        tipLabel.visibility = View.VISIBLE
        loadingContainer.visibility = View.VISIBLE
        webView.visibility = View.GONE
        // The guard keeps a repeated call from restarting the animation.
        if (!loadingLottie.isAnimating) {
            loadingLottie.playAnimation()
        }
    }

    // endregion

    // region 轮询

    /** 立刻拉取一次摘要。 */
    fun requestSummaryOnce(recordingId: Int) {
        // A non-positive id returns before any flag is set.
        if (recordingId <= 0) return
        hasPerformedFirstSummaryQuery = true
        if (quotaTier == NonVipRecordingQuotaTier.SHORT_POSITIVE ||
            quotaTier == NonVipRecordingQuotaTier.LONG_POSITIVE
        ) {
            hasTriggeredNonVipOneTimeSummary = true
        }
        fetchOnce(recordingId)
    }

    /** 把本次录音 session 的防抖状态清零。 */
    fun resetSessionState() {
        // isVipUser, quotaTier and the WebView template state carry over between sessions.
        hasPerformedFirstSummaryQuery = false
        hasReceivedSummaryContent = false
        hasTriggeredNonVipOneTimeSummary = false
        lastSummaryContent = ""
        lastVipSummaryUpdatedOnL = 0L
    }

    /**
     * 满足以下条件之一就会发起一次摘要查询（仅在整30秒时）：
     *   - VIP 且 >= 5分钟
     *   - 非VIP ZERO 档：已查询过且尚无内容，超过5分钟后兜底拉取
     *   - 非VIP短时档/长时档：已触发过一次性摘要且尚无内容，超过5分钟后拉取
     */
    fun onTick(recordTimeMs: Long, recordingId: Int) {
        if (recordTimeMs < SUMMARY_READY_THRESHOLD_MS || recordingId <= 0) return
        // Integer division truncates, so any tick from 330000 to 330999 ms counts as second 330.
        val sec = recordTimeMs / 1000L
        if (sec % POLL_INTERVAL_SEC != 0L) return
        // VIP users poll at every 30 s mark from 300 s onward, even after content arrives, and
        // fetchOnce drops unchanged results.
        val vipEligible = isVipUser && sec >= 300L
        // The non-VIP tiers require sec > 300, so the 300 s mark itself is skipped, and polling
        // stops once any content has been received.
        val nonVipZeroEligible = quotaTier == NonVipRecordingQuotaTier.ZERO &&
                hasPerformedFirstSummaryQuery &&
                !hasReceivedSummaryContent &&
                sec > 300L
        val nonVipSingleEligible =
            (quotaTier == NonVipRecordingQuotaTier.SHORT_POSITIVE || quotaTier == NonVipRecordingQuotaTier.LONG_POSITIVE) &&
                    hasTriggeredNonVipOneTimeSummary &&
                    !hasReceivedSummaryContent &&
                    sec > 300L
        if (vipEligible || nonVipZeroEligible || nonVipSingleEligible) {
            fetchOnce(recordingId)
        }
    }

    private fun fetchOnce(recordingId: Int) {
        // Fires for every request, including those from requestSummaryOnce.
        onPollWillSend?.invoke()
        val map = hashMapOf<String, Any>("id" to recordingId)
        loadHttp(
            scope,
            { kAudioDetailApi.transferAllSummaryQry(map) },
            { entity: TransferAllSummaryEntity? ->
                val content = entity?.content
                // Null or blank content is ignored, so the waiting state stays as it is.
                if (entity == null || content.isNullOrBlank()) return@loadHttp
                // The dedupe applies only to a positive updatedOnL, so a 0 passes through to
                // renderContent, which still drops unchanged text.
                if (entity.updatedOnL > 0 && entity.updatedOnL == lastVipSummaryUpdatedOnL) return@loadHttp
                lastVipSummaryUpdatedOnL = entity.updatedOnL
                renderContent(content)
            },
            { _, msg -> LogUtils.w(TAG, "fetch failed: $msg") },
            false
        )
    }

    // endregion

    // region 生命周期

    fun stop() {
        // Only stops the loading animation.
        if (loadingLottie.isAnimating) loadingLottie.cancelAnimation()
    }

    // endregion
}
