/*
 * Sends text to the audio API's translation endpoint on one IO-backed scope shared by every
 * request. translateText writes the result into an ASR entry in place and signals a listener,
 * while translateOnce hands the result to a callback. cancel() ends the shared scope.
 */
package com.lorretia.app.ui.audio.translate

import com.lorretia.app.http.kAudioApi
import com.lorretia.app.http.loadHttp
import com.lorretia.app.ui.audio.asr.AsrTextData
import com.lorretia.app.ui.audio.data.AudioRecordDataManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * 翻译器
 */
object AudioRecordAsrTranslator {
    private val appCoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // 翻译返回
    var onTranslateListener: (() -> Unit)? = null

    fun translateText(asrTextData: AsrTextData) {
        val params = HashMap<String, Any>()
        params["text"] = asrTextData.text
        params["from"] = "auto"
        params["to"] = AudioRecordDataManager.translateTarget.language
        loadHttp(appCoroutineScope, {
            kAudioApi.transText(params)
        }, {

            // The isTranslate check runs when the response arrives, so results are dropped if live
            // translation was switched off in the meantime; failures are ignored.
            if (it != null) {
                // 开启了实时翻译
                if (AudioRecordDataManager.isTranslate) {
                    asrTextData.transText = it
                    onTranslateListener?.invoke()
                }
            }

        }, { message, code ->

        })
    }

    /**
     * 单次翻译。targetCode 为目标语言 code。
     * 返回翻译结果；空白统一视为失败。
     */
    fun translateOnce(text: String, targetCode: String, callback: (String?) -> Unit) {
        val content = text.trim()
        // Whitespace-only text or a blank target code yields null without any network call.
        if (content.isEmpty() || targetCode.isBlank()) {
            callback(null)
            return
        }
        val params = HashMap<String, Any>()
        params["text"] = content
        params["from"] = "auto"
        params["to"] = targetCode
        loadHttp(appCoroutineScope, {
            kAudioApi.transText(params)
        }, { result ->
            callback(if (result.isNullOrBlank()) null else result)
        }, { _, _ ->
            callback(null)
        })
    }

    /**
     * Cancelling the SupervisorJob stops requests in flight from both methods, and the scope
     * cannot be reactivated afterwards.
     */
    fun cancel() {
        appCoroutineScope.cancel()
    }
}
