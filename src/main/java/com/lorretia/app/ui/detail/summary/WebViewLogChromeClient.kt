/*
 * WebChromeClient that sends page console messages to Logcat under the WebView tag and ignores
 * load progress.
 */
package com.lorretia.app.ui.detail.summary

import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView

class WebViewLogChromeClient : WebChromeClient() {

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        Log.d("WebView", "${consoleMessage.lineNumber()} : ${consoleMessage.message()}")
        // Returning true marks the message as handled by this client.
        return true
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) { }
}
