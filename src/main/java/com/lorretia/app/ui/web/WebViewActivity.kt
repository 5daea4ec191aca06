/*
 * Shows one URL, passed in as intent extras, inside a WebView with a progress bar, and falls back
 * to an external browser when loading goes wrong. init reads the extras, configures the WebView
 * and its two clients, arms a 12-second watchdog and starts the load. Main-frame network, HTTP and
 * SSL errors, the watchdog and a dead renderer all lead to handleLoadFailure or
 * openInSystemBrowser. The first failure shows an error container with retry and browser buttons.
 * A failure after a retry, or any failure once the renderer is gone, hands the URL to a browser
 * and finishes the activity. Main-thread callbacks share the flags pageLoadFinished,
 * pageLoadFailed, hasOpenedInBrowser and webViewDestroyed.
 */
package com.lorretia.app.ui.web

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import com.lorretia.app.R
import com.lorretia.app.base.TCToolbarActivity
import com.lorretia.app.databinding.ActivityWebviewBinding
import com.lorretia.app.utils.LogUtils
import com.lorretia.app.utils.PageRouter
import com.lorretia.app.utils.PhoneBrandUtils
import com.lorretia.app.view.Toasty
import com.lorretia.app.view.web.SafeWebViewClient

class WebViewActivity : TCToolbarActivity<ActivityWebviewBinding>() {

    companion object {
        private const val TAG = "WebViewActivity"

        private const val IMAGE_CHOOSER_REQUEST_CODE = 1
        /**
         * Twelve seconds without onPageFinished or a reported error counts as a failed load.
         */
        private const val LOAD_TIMEOUT_MS = 12_000L
        /**
         * With a value of 1, the first failure shows the error view, and any failure after one
         * retry goes to the browser.
         */
        private const val MAX_IN_APP_RETRY = 1

        /**
         * title and url travel as extras that init reads back; a missing extra becomes an empty
         * string.
         */
        fun open(context: Context, title: String, url: String) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            PageRouter.startActivity(context, intent)
        }
    }

    private var url: String = ""
    private var title: String = ""
    /**
     * Held from onShowFileChooser until onActivityResult or onDestroy, because the page's file
     * input stays pending until it receives a value or null.
     */
    private var uploadCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Bound to the main looper, so the timeout runnable runs on the same thread as the WebView
     * callbacks that set the load flags.
     */
    private val loadTimeoutHandler = Handler(Looper.getMainLooper())
    private var loadTimeoutRunnable: Runnable? = null
    private var retryCount: Int = 0
    /**
     * Both flags are reset by onPageStarted and retryLoad; the watchdog reports a timeout only
     * while both are false.
     */
    private var pageLoadFinished = false
    private var pageLoadFailed = false
    /**
     * Once set, later failures are ignored and openInSystemBrowser will not launch a second
     * browser.
     */
    private var hasOpenedInBrowser = false
    /**
     * Set when the render process dies; from then on, retries skip the WebView and go to the
     * browser.
     */
    private var webViewDestroyed = false

    override fun getToolbarTitle(): String
        = ""
    override fun getPageName(): String
        = "${title}页面"

    override fun inflateViewBinding(): ActivityWebviewBinding = ActivityWebviewBinding.inflate(layoutInflater)

    /**
     * The watchdog is armed before loadUrl, so the timeout also covers a first load that never
     * reaches onPageStarted.
     */
    override fun init() {
        AndroidBug5497Workaround.assistActivity(this)
        title = intent.getStringExtra("title") ?: ""
        url = intent.getStringExtra("url") ?: ""
        setToolbarTitle(title)
        setupWebView()
        viewBinding.btnRetry.setOnClickListener {
            retryLoad()
        }
        viewBinding.btnOpenBrowser.setOnClickListener {
            openInSystemBrowser()
        }
        startLoadWatchdog()
        viewBinding.webView.loadUrl(url)
    }

    private fun setupWebView() {
        // JavaScript, DOM storage and script-opened windows are enabled for pages. Wide viewport
        // with overview mode fits the page to the screen width, and zoom gestures work while the
        // on-screen zoom buttons stay hidden.
        val settings = viewBinding.webView.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        settings.allowFileAccess = true
        settings.allowContentAccess = true
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        settings.mediaPlaybackRequiresUserGesture = false
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.setGeolocationEnabled(true)
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        settings.allowFileAccessFromFileURLs = false
        settings.allowUniversalAccessFromFileURLs = false

        viewBinding.webView.webChromeClient = object : WebChromeClient() {
            // The bar hides only when progress reaches 100.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                viewBinding.progressBar.progress = newProgress
                viewBinding.progressBar.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
            }

            // Logs the line number and text, and returns true to mark the message as handled.
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                Log.d("WebView", consoleMessage.lineNumber().toString() + " : " + consoleMessage.message())
                return true
            }

            // Returning true means the page's callback must be answered later; onActivityResult
            // delivers the picked image or null.
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                uploadCallback = filePathCallback
                startImageChooser()
                return true
            }
        }

        viewBinding.webView.webViewClient = object : SafeWebViewClient("WebViewActivity") {

            // Clears the outcome of the previous load so an earlier failure does not suppress this
            // one's onPageFinished.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                pageLoadFinished = false
                pageLoadFailed = false
                viewBinding.progressBar.visibility = View.VISIBLE
            }

            // This can fire after a failed load too; the watchdog is cancelled either way, but the
            // error view stays up when pageLoadFailed is set.
            override fun onPageFinished(view: WebView, finishedUrl: String?) {
                viewBinding.progressBar.visibility = View.GONE
                cancelLoadWatchdog()
                if (!pageLoadFailed) {
                    pageLoadFinished = true
                    hideErrorView()
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // Only main-frame errors count; failed sub-resources such as images or scripts are
                // only passed on. The reason string is "net_" followed by the error code.
                if (request?.isForMainFrame == true) {
                    LogUtils.e(
                        TAG,
                        "onReceivedError mainFrame code=${error?.errorCode} desc=${error?.description} url=${request.url}"
                    )
                    handleLoadFailure("net_${error?.errorCode}")
                }
                super.onReceivedError(view, request, error)
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                // A missing response gives status 0, which fails the check below. For example, 404
                // becomes "http_404", while a 3xx status is ignored.
                val status = errorResponse?.statusCode ?: 0
                if (request?.isForMainFrame == true && status >= 400) {
                    LogUtils.e(
                        TAG,
                        "onReceivedHttpError mainFrame status=$status url=${request.url}"
                    )
                    handleLoadFailure("http_$status")
                }
                super.onReceivedHttpError(view, request, errorResponse)
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                LogUtils.e(TAG, "onReceivedSslError primaryError=${error?.primaryError} url=${error?.url}")
                // Cancelling refuses the certificate and aborts the load, which is then treated as
                // a failure.
                handler?.cancel()
                handleLoadFailure("ssl_${error?.primaryError}")
            }

            // super's result is returned unchanged. The flag is set before the browser fallback so
            // a later retry cannot touch the dead WebView.
            override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
                val handled = super.onRenderProcessGone(view, detail)
                webViewDestroyed = true
                if (!isFinishing && !isDestroyed) {
                    LogUtils.e(TAG, "WebView render process gone, fallback to system browser")
                    openInSystemBrowser()
                }
                return handled
            }
        }

        // When PhoneBrandUtils.isOppoFamily() is true, the WebView renders in software instead of
        // on the hardware layer.
        if (PhoneBrandUtils.isOppoFamily()) {
            viewBinding.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
    }

    private fun startImageChooser() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        // The result comes back through onActivityResult under IMAGE_CHOOSER_REQUEST_CODE.
        startActivityForResult(Intent.createChooser(intent, "选择图片"), IMAGE_CHOOSER_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every branch answers the callback, with null on cancel or an empty result, and then
        // clears it so the next file input can open a chooser.
        if (requestCode == IMAGE_CHOOSER_REQUEST_CODE) {
            if (resultCode == RESULT_OK && data != null) {
                val result = data.data
                if (result != null) {
                    uploadCallback?.onReceiveValue(arrayOf(result))
                } else {
                    // The WebView waits for an answer before it can show a chooser again
                    uploadCallback?.onReceiveValue(null)
                }
            } else {
                uploadCallback?.onReceiveValue(null)
            }
            uploadCallback = null
        }
    }

    override fun onDestroy() {
        cancelLoadWatchdog()
        // A chooser still open when the activity dies is answered with null.
        uploadCallback?.onReceiveValue(null)
        uploadCallback = null
        // Wrapped so that an exception during WebView teardown does not skip super.onDestroy. The
        // page is swapped for about:blank before destroy.
        runCatching {
            viewBinding.webView.stopLoading()
            viewBinding.webView.loadUrl("about:blank")
            viewBinding.webView.destroy()
        }
        super.onDestroy()
    }

    private fun startLoadWatchdog() {
        // Cancelling first keeps at most one timeout pending, so each call restarts the 12-second
        // window.
        cancelLoadWatchdog()
        loadTimeoutRunnable = Runnable {
            // The state is checked again when the runnable fires, so a load that already ended or
            // an activity that is closing is left alone.
            if (!pageLoadFinished && !pageLoadFailed && !isFinishing && !isDestroyed) {
                LogUtils.e(TAG, "load watchdog timeout, url=$url")
                handleLoadFailure("timeout")
            }
        }
        loadTimeoutHandler.postDelayed(loadTimeoutRunnable!!, LOAD_TIMEOUT_MS)
    }

    private fun cancelLoadWatchdog() {
        loadTimeoutRunnable?.let { loadTimeoutHandler.removeCallbacks(it) }
        loadTimeoutRunnable = null
    }

    private fun handleLoadFailure(reason: String) {
        // Callbacks that arrive after the activity starts closing, or after the browser has taken
        // over, are ignored.
        if (isFinishing || isDestroyed || hasOpenedInBrowser) return
        pageLoadFailed = true
        cancelLoadWatchdog()
        viewBinding.progressBar.visibility = View.GONE
        LogUtils.e(TAG, "handleLoadFailure reason=$reason retryCount=$retryCount url=$url")
        // Trace: on the first failure retryCount is 0, which is less than 1, so the error view
        // shows. A retry raises retryCount to 1, and the next failure opens the browser.
        if (retryCount < MAX_IN_APP_RETRY && !webViewDestroyed) {
            showErrorView()
        } else {
            openInSystemBrowser()
        }
    }

    private fun retryLoad() {
        // A dead renderer cannot load again, so the retry button opens the browser instead.
        if (webViewDestroyed) {
            openInSystemBrowser()
            return
        }
        retryCount += 1
        pageLoadFailed = false
        pageLoadFinished = false
        hideErrorView()
        viewBinding.progressBar.visibility = View.VISIBLE
        startLoadWatchdog()
        viewBinding.webView.loadUrl(url)
    }

    private fun showErrorView() {
        viewBinding.webView.visibility = View.GONE
        viewBinding.errorContainer.visibility = View.VISIBLE
    }

    private fun hideErrorView() {
        viewBinding.errorContainer.visibility = View.GONE
        viewBinding.webView.visibility = View.VISIBLE
    }

    private fun openInSystemBrowser() {
        if (hasOpenedInBrowser) return
        // A blank URL has nothing to hand to a browser, so only the error view is shown.
        if (url.isBlank()) {
            showErrorView()
            return
        }
        val opened = runCatching {
            // NEW_TASK starts the browser in its own task. BROWSABLE limits handlers to activities
            // that accept links. If no handler exists, startActivity throws, and runCatching turns
            // that into false.
            val intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)).apply {
                addCategory(Intent.CATEGORY_BROWSABLE)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(intent)
            true
        }.getOrElse {
            false
        }
        // On success the activity finishes; otherwise a toast explains there is no browser and the
        // error view keeps the retry button reachable.
        if (opened) {
            hasOpenedInBrowser = true
            LogUtils.i(TAG, "fallback opened in system browser: $url")
            finish()
        } else {
            LogUtils.e(TAG, "no browser available for url=$url")
            Toasty.show(getString(R.string.web_no_browser))
            showErrorView()
        }
    }
}
