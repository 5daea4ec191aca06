/*
 * Handles the death of a WebView renderer process. It logs whether the renderer crashed, then
 * detaches and destroys the dead view. Finally it passes the crash flag to an optional callback so
 * the owner can build its web content again.
 */
package com.lorretia.app.view.web

import android.annotation.TargetApi
import android.os.Build
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import android.webkit.WebViewClient

import com.lorretia.app.utils.LogUtils

open class SafeWebViewClient(
    private val logTag: String = "SafeWebViewClient",
    private val onRenderGone: ((Boolean) -> Unit)? = null
) : WebViewClient() {

    @TargetApi(Build.VERSION_CODES.O)
    override fun onRenderProcessGone(
        view: WebView?,
        detail: RenderProcessGoneDetail?
    ): Boolean {
        // A null detail counts as not crashed.
        val didCrash = detail?.didCrash() == true
        LogUtils.e(logTag, "WebView renderer gone, didCrash=$didCrash")

        // Teardown errors are only logged, so the callback below still runs.
        runCatching {
            view?.stopLoading()
            (view?.parent as? ViewGroup)?.removeView(view)
            view?.destroy()
        }.onFailure {
            LogUtils.e(logTag, "destroy crashed WebView failed: ${it.message}")
        }

        // 返回 true，阻止进程被系统直接回收
        onRenderGone?.invoke(didCrash)
        return true
    }
}
