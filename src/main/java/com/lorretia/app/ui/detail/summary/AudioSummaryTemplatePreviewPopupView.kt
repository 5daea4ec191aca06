/*
 * Shows a template preview as a full-screen overlay added straight to the host activity's
 * DecorView, with example Markdown rendered in a WebView that loads a bundled HTML page. The
 * companion show() builds the view, copies the template data into its fields and calls attach(),
 * which wires the click and drag listeners, sets up the WebView, queues the slide-in animation and
 * starts loading the example text. Text may arrive before the page has loaded, so applyMarkdown()
 * keeps it in pendingMarkdown until onPageFinished sets webViewReady and injects it. hide() checks
 * the dismissed flag, so its exit animation and removal start at most once per instance.
 */
package com.lorretia.app.ui.detail.summary

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout

import com.lorretia.app.databinding.PopAudioSummaryTemplatePreviewBinding
import com.lorretia.app.ext.setOnClickListenerWithLocalLog
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.AudioSummaryTemplateEntity
import com.lorretia.app.utils.LogUtils
import com.lorretia.app.view.Toasty
import com.lorretia.app.view.web.SafeWebViewClient

import org.json.JSONObject

import kotlin.math.max
import kotlin.math.min

/**
 * 音频速览的“模板预览”浮层。
 */
class AudioSummaryTemplatePreviewPopupView private constructor(context: Context) :
    FrameLayout(context) {

    companion object {
        /**
         * 将预览浮层挂到宿主 Activity 的 DecorView，并播放入场动画、加载示例内容。
         *
         * @param activity Host activity whose DecorView receives the popup.
         * @param templateId 模板 ID（用于加载示例内容）
         * @param templateTitle 显示在标题条的模板名称
         * @param template 用户点击“使用模板”时回调的模板实体
         * @param viewModel [AudioSummaryViewModel] 实例，用于加载示例内容
         * @param onUseTemplate 用户点击“使用模板”时的回调
         */
        fun show(
            activity: Activity,
            templateId: Int,
            templateTitle: String,
            template: AudioSummaryTemplateEntity,
            viewModel: AudioSummaryViewModel,
            onUseTemplate: ((AudioSummaryTemplateEntity) -> Unit)? = null,
        ): AudioSummaryTemplatePreviewPopupView {
            val decorView = activity.window.decorView as ViewGroup
            // Remove any previous preview popup that may still be attached.
            for (i in decorView.childCount - 1 downTo 0) {
                // The loop walks from the last index down because removing a child shifts the
                // indices of the children after it, and a forward loop would skip one.
                val child = decorView.getChildAt(i)
                if (child is AudioSummaryTemplatePreviewPopupView) {
                    decorView.removeView(child)
                }
            }

            // The fields must be set before attach(), which reads the title, the template and the
            // id; the lateinit template and viewModel would throw if read while still unset.
            val view = AudioSummaryTemplatePreviewPopupView(activity).apply {
                this.templateId = templateId
                this.templateTitle = templateTitle
                this.template = template
                this.viewModel = viewModel
                this.onUseTemplate = onUseTemplate
            }
            decorView.addView(
                view,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            // attach() runs after addView, so the view is already in the hierarchy when its posted
            // enter animation reads the panel height.
            view.attach()
            return view
        }
    }

    /**
     * The third argument, attachToParent = true, makes the inflated layout a child of this
     * FrameLayout.
     */
    private val binding = PopAudioSummaryTemplatePreviewBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    private lateinit var viewModel: AudioSummaryViewModel
    private var templateId: Int = 0
    private var templateTitle: String = ""
    private lateinit var template: AudioSummaryTemplateEntity
    private var onUseTemplate: ((AudioSummaryTemplateEntity) -> Unit)? = null

    private var webViewReady = false
    /**
     * Only the most recent text is kept: a second applyMarkdown call before the page is ready
     * overwrites the first.
     */
    private var pendingMarkdown: String? = null
    private var dismissed = false

    // 手势拖动：drag down to dismiss.
    private var dragStartTouchY = 0f
    /**
     * Drag offsets are measured from the raw screen Y and the panel translation recorded at
     * ACTION_DOWN.
     */
    private var dragStartTranslationY = 0f
    private var isDragging = false
    /**
     * This is 60dp in pixels, so at density 3.0 it is 180 px; on release the finger must have
     * moved more than this downward to dismiss.
     */
    private val dragDismissThresholdPx: Int by lazy {
        (60 * resources.displayMetrics.density).toInt()
    }

    @SuppressLint("ClickableViewAccessibility", "SetJavaScriptEnabled")
    private fun attach() {
        binding.tvPanelTitle.text = templateTitle

        // Backdrop tap dismiss.
        binding.vBackdrop.setOnClickListenerWithLocalLog { hide() }
        // Swallow touches inside the panel so they don't reach the backdrop.
        binding.panel.setOnTouchListener(object : OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean = true
        })
        binding.btnUse.setOnSingleClickListener {
            // The template is read before hide(), and hide() only starts an animation, so the
            // callback runs while the panel is still sliding out.
            val t = template
            hide()
            onUseTemplate?.invoke(t)
        }

        // setupDragGesture installs its own touch listener on the panel; a View holds only one
        // OnTouchListener, so the later one replaces the one set just above.
        setupDragGesture()
        setupWebView()
        // Slide-in animation needs a measured panel height to translate correctly.
        post { runEnterAnimation() }
        // When the text is cached, applyMarkdown runs synchronously here, before the page has
        // finished loading, so the text waits in pendingMarkdown.
        loadDemoMarkdown()
    }

    private fun runEnterAnimation() {
        // Initial offsets: backdrop transparent, panel pushed down by its own height so it
        // slides into place.
        binding.vBackdrop.alpha = 0f
        binding.panel.translationY = binding.panel.height.toFloat()
        binding.vBackdrop.animate()
            .alpha(1f)
            .setDuration(180L)
            .start()
        binding.panel.animate()
            .translationY(0f)
            .setDuration(260L)
            .setInterpolator(DecelerateInterpolator())
            .start()
    }

    private fun loadDemoMarkdown() {
        // Non-blank summary text on the template itself takes priority, so no request is made for
        // it.
        val cached = template.summaryText?.takeIf { it.isNotBlank() }
        if (cached != null) {
            applyMarkdown(cached)
            return
        }
        // A non-positive id skips the request and renders empty content.
        if (templateId <= 0) {
            applyMarkdown("")
            return
        }
        // When the request fails or returns blank text, a toast is shown and empty content is
        // rendered.
        viewModel.audioSummaryTemplateDemo(templateId) { success, demoMarkdown ->
            if (success && !demoMarkdown.isNullOrBlank()) {
                applyMarkdown(demoMarkdown)
            } else {
                Toasty.show("示例加载失败")
                applyMarkdown("")
            }
        }
    }

    private fun applyMarkdown(md: String) {
        if (webViewReady) {
            injectMarkdownContent(md)
        } else {
            pendingMarkdown = md
        }
    }

    private fun injectMarkdownContent(markdownContent: String) {
        // quote() turns the text into a double-quoted JavaScript string literal with quotes,
        // backslashes and line breaks escaped, so a line break reaches renderMarkdown as \n inside
        // one string argument.
        val quoted = JSONObject.quote(markdownContent)
        // renderMarkdown has to be defined by the loaded HTML page; passing null discards the
        // script's result.
        binding.webViewPreview.evaluateJavascript("renderMarkdown($quoted)", null)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupDragGesture() {
        binding.panel.setOnTouchListener { v, event ->
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        dragStartTouchY = event.rawY
                        dragStartTranslationY = binding.panel.translationY
                        isDragging = true
                        // Returning true on DOWN claims the gesture, so the MOVE and UP events
                        // come to this listener.
                        true
                    }

                    MotionEvent.ACTION_MOVE -> {
                        if (!isDragging) return@setOnTouchListener false
                        // rawY is in screen coordinates, so dy stays correct while the panel moves
                        // under the finger. A move from rawY 500 to 620 gives dy = 120, and the
                        // panel's translationY becomes its starting value plus 120.
                        val dy = event.rawY - dragStartTouchY
                        // Only allow dragging downwards (close gesture). Upward drag keeps
                        // the panel at its current position.
                        if (dy > 0) {
                            binding.panel.translationY = dragStartTranslationY + dy
                        }
                        true
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        if (!isDragging) return@setOnTouchListener false
                        isDragging = false
                        // The decision uses the total distance from the down point. At density 3,
                        // a dy of 200 (> 180) animates the panel off and removes it at once,
                        // without the backdrop fade. A shorter or upward drag snaps it back to 0.
                        val dy = event.rawY - dragStartTouchY
                        if (dy > dragDismissThresholdPx) {
                            // Dragged far enough → animate out and dismiss.
                            binding.panel.animate()
                                .translationY(binding.panel.height.toFloat())
                                .setDuration(220L)
                                .setInterpolator(AccelerateInterpolator())
                                .withEndAction { hide(skipAnimation = true) }
                                .start()
                        } else {
                            // Snap back to original position.
                            binding.panel.animate()
                                .translationY(0f)
                                .setDuration(220L)
                                .setInterpolator(DecelerateInterpolator())
                                .start()
                        }
                        true
                    }

                    else -> false
                }
            }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        val webView = binding.webViewPreview
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
            allowFileAccess = true
            allowContentAccess = true
            useWideViewPort = true
            loadWithOverviewMode = false
            setSupportZoom(false)
            builtInZoomControls = false
            displayZoomControls = false
            // A fixed 100 percent text zoom means the WebView's text scaling does not change the
            // size of the rendered preview.
            textZoom = 100
            cacheMode = WebSettings.LOAD_NO_CACHE
            mediaPlaybackRequiresUserGesture = false
            javaScriptCanOpenWindowsAutomatically = true
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
        }
        webView.webChromeClient = object : WebChromeClient() {
            // Console output from the page goes to the log with its script line number; returning
            // true marks the message as handled.
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                LogUtils.d("TemplatePreview",
                    "${consoleMessage.lineNumber()} : ${consoleMessage.message()}")
                return true
            }
        }
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webView.webViewClient = object : SafeWebViewClient("TemplatePreview") {
            override fun onPageFinished(view: WebView, url: String?) {
                // Once this flag is set, later applyMarkdown calls inject the text directly
                // instead of queuing it.
                webViewReady = true
                pendingMarkdown?.let {
                    injectMarkdownContent(it)
                    pendingMarkdown = null
                }
            }

            // The empty body does not call super, so SafeWebViewClient's own onPageStarted is not
            // run.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {}
        }
        webView.loadUrl("file:///android_asset/markdown/markdown_template.html")
    }

    /**
     * 把当前浮层从 DecorView 中移除，并释放 WebView。
     *
     * @param skipAnimation true = 跳过退场动画（拖拽已经动画到底部时调用）。
     */
    fun hide(skipAnimation: Boolean = false) {
        if (dismissed) return
        // The flag is set before any animation, so a second tap or a drag release during the exit
        // does nothing.
        dismissed = true
        val removeSelf = Runnable {
            (parent as? ViewGroup)?.removeView(this)
            // Removal from the parent also triggers onDetachedFromWindow, which calls destroy as
            // well; both calls are wrapped in runCatching, so any exception from them is
            // swallowed.
            runCatching { binding.webViewPreview.destroy() }
        }
        if (skipAnimation) {
            removeSelf.run()
        } else {
            // The backdrop fades over 160 ms, and removal waits for the longer 220 ms panel slide.
            binding.vBackdrop.animate()
                .alpha(0f)
                .setDuration(160L)
                .start()
            binding.panel.animate()
                .translationY(binding.panel.height.toFloat())
                .setDuration(220L)
                .setInterpolator(AccelerateInterpolator())
                .withEndAction(removeSelf)
                .start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // This also destroys the WebView when the overlay is detached without hide(), for example
        // by the host removing it.
        runCatching { binding.webViewPreview.destroy() }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Panel height = container height * 0.82, but at most the container height minus 60dp.
        val targetHeight = min((h * 0.82f).toInt(), max(0, h - (60 * resources.displayMetrics.density).toInt()))
        val lp = binding.panel.layoutParams as ViewGroup.MarginLayoutParams
        // The layout params are assigned only when the height differs, because setting them
        // requests another layout pass.
        if (lp.height != targetHeight) {
            lp.height = targetHeight
            binding.panel.layoutParams = lp
        }
    }
}
