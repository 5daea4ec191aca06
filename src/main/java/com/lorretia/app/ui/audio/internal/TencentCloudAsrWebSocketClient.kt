/*
 * Streams recorded audio chunks over a signed speech-recognition WebSocket and merges the
 * recognized text into the shared record data, reconnecting with capped exponential backoff while
 * a recording is active. start() gives each connection a fresh channel and voiceId, resolves
 * server time and opens the socket. onOpen marks the client running and launches a loop that
 * drains the channel into the socket, and sendAudioData feeds that channel only while running. An
 * abnormal close or a failure resets the channel and schedules start() again after a delay. stop()
 * clears shouldReconnect and bumps connectionGeneration so that later callbacks from the dropped
 * socket do nothing.
 */
package com.lorretia.app.ui.audio.internal

import com.lorretia.app.ext.millisecondFormatFullTime
import com.lorretia.app.ui.audio.AudioRecordConfig
import com.lorretia.app.ui.audio.asr.AsrHotWordManager
import com.lorretia.app.ui.audio.asr.AsrServerTimeStore
import com.lorretia.app.ui.audio.asr.AsrTextData
import com.lorretia.app.ui.audio.data.AsrWebSocketHealthAccumulator
import com.lorretia.app.ui.audio.data.AudioRecordDataManager
import com.lorretia.app.ui.audio.service.AudioRecordManager
import com.lorretia.app.ui.audio.translate.AudioRecordAsrTranslator
import com.lorretia.app.utils.LogUtils
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import org.json.JSONObject

class TencentCloudAsrWebSocketClient {
    companion object {
        const val TAG = "TencentCloudAsrWebSocketClient"
        // WebSocket配置（设置较短的ping间隔，让TCP快速检测死连接）
        private const val PING_INTERVAL_MS = 15000L  // 15秒ping一次

        // 重连策略（仅录音期间有效）
        private const val RECONNECT_BASE_DELAY_MS = 2000L
        private const val RECONNECT_MAX_DELAY_MS = 30000L

        // 腾讯云配置
        private val appId: String = AudioRecordConfig.tenConfigEntity?.getAppId()?.toString() ?: "0"
        private val secretId: String = AudioRecordConfig.tenConfigEntity?.getSecretId() ?: ""
        private val secretKey: String = AudioRecordConfig.tenConfigEntity?.getSecretKey() ?: ""

        // 其他参数
        private const val DEFAULT_EXPIRED_SEC = 3600L*4 //这个时长是指ws链接保持的时间，不是指录音的时间
        /**
         * Capacity of the audio channel; once this many chunks are waiting, sendAudioData drops
         * new chunks instead of suspending the recorder.
         */
        private const val MAX_QUEUE_SIZE = 50

    }

    /**
     * OkHttp sends a ping every interval and fails the socket when no pong comes back, which
     * routes a dead link into onFailure and so into a reconnect.
     */
    private val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .pingInterval(PING_INTERVAL_MS, TimeUnit.MILLISECONDS)  // 设置ping间隔，会自动发送ping
        .build()

    private var webSocket: WebSocket? = null
    /**
     * SupervisorJob keeps the scope usable after cancelChildren, which stops the send loop and any
     * pending reconnect delay on each disconnect.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    @Volatile
    private var isRunning = false
    @Volatile
    internal var shouldReconnect = false
    /**
     * Each connection captures this value when it is opened; stop increments it, so
     * onClosed/onFailure of the replaced socket see a mismatch and return.
     */
    @Volatile
    private var connectionGeneration = 0
    /**
     * Drives the backoff exponent; it is reset to 0 by onOpen and by restart.
     */
    private var reconnectAttempts = 0

    /**
     * Counts chunks accepted by trySend and not yet sent; reset to 0 whenever the channel is
     * replaced.
     */
    private val queueSize = AtomicInteger(0)
    private var audioChannel = Channel<ByteArray>(MAX_QUEUE_SIZE)
    private var voiceId: String = "" // 录音会话ID，每次调用start会生成一个新的uuid
    // 启动连接（日志排障：voiceId + 重连计数已结构化输出）
    fun start() {
        shouldReconnect = true  // 开启自动重连（无论是首次连接还是重连都需要重连功能）
        // Replacing the channel discards chunks still queued from an earlier connection and gives
        // trySend a channel that is not closed.
        audioChannel = Channel(MAX_QUEUE_SIZE)  // 重置队列
        queueSize.set(0)

        // A new voiceId on every start, reconnects included, keeps the `${voiceId}_${index}` keys
        // of a new connection from overwriting entries of earlier ones.
        voiceId = java.util.UUID.randomUUID().toString()
        scope.launch {
            // If server time cannot be resolved, nothing is opened and no reconnect is scheduled,
            // so the client stays idle until start or restart is called again.
            val serverSec = AsrServerTimeStore.resolveServerSeconds() ?: return@launch
            // stop may have run while server time was being resolved.
            if (!shouldReconnect) return@launch
            connectWebSocket(serverSec)
        }
    }

    private fun connectWebSocket(serverSec: Int) {
        // The hotword list is passed only when it is not blank; otherwise null is passed.
        val asrUrl = TencentCloudAsrSignature.generateUrl(
            serverTimestampSec = serverSec,
            appId= appId,
            secretId=secretId,
            secretKey=secretKey,
            voiceId=voiceId,
            expiredSec = DEFAULT_EXPIRED_SEC,
            needVad = 1,
            voiceFormat = 1,
            engineModelType = AudioRecordDataManager.asrLanguage.modelType,
            hotwordList = AsrHotWordManager.hotWordString.takeIf { it.isNotBlank() }
        )

        // 日志排障：voiceId + 重连计数已结构化输出（便于定位某次录音的 WS 连续断连/重连）
        LogUtils.i(
            TAG,
            "内录-发起WS连接(0为首连,>0为自动重连) serverSec=$serverSec " +
                "第几次重连=$reconnectAttempts voiceId=$voiceId"
        )
        // 日志排障：记录 WS 地址（不含签名参数）
        LogUtils.i(TAG, "内录-WS url=${asrUrl.substringBefore('?')}")

        val request = Request.Builder()
            .url(asrUrl)
            .build()
        // Captured before the socket is created so every callback of this listener compares
        // against the generation it was opened under.
        val generation = connectionGeneration

        webSocket = okHttpClient.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                LogUtils.i(
                    TAG,
                    "内录-WS连接成功(转写恢复) code=${response.code} " +
                        "经过几次重连后恢复=$reconnectAttempts voiceId=$voiceId"
                )
                // Until this point sendAudioData drops audio, so chunks recorded before the
                // connection opens are never sent.
                isRunning = true
                reconnectAttempts = 0

                // 日志排障：每次连接成功后结束当前断连时长统计
                AsrWebSocketHealthAccumulator.finalizeDisconnectSegment()

                // Launched in scope so that cancelChildren on disconnect ends it; its finally
                // block then sends the end message on this socket.
                scope.launch {
                    sendAudioLoop(webSocket)
                }
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                handleAsrMessage(voiceId, text)
            }



            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                if (generation != connectionGeneration) return
                // 日志排障：记录 onClosed 回调细节，确认断连信息
                LogUtils.e(
                    TAG,
                    "内录-WS连接关闭 code=$code 原因=$reason 是否允许重连=$shouldReconnect 是否触发重连=${code!=1000}"
                )
                onWebSocketDisconnected()

                // 1000 is the WebSocket normal-closure code; any other code is treated as abnormal
                // and reconnected.
                if (code != 1000) {
                    LogUtils.w(TAG, "WebSocket abnormal close: code=$code, reason=$reason, will reconnect")
                    scheduleReconnect()
                } else {
                    LogUtils.i(TAG, "WebSocket normal close: code=$code, reason=$reason")
                }
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                if (generation != connectionGeneration) return
                // 日志排障：记录 onFailure 回调细节，确认断连信息
                LogUtils.e(
                    TAG,
                    "内录-WS连接失败(将自动重连) 原因=$t 是否允许重连=$shouldReconnect 已重连次数=$reconnectAttempts"
                )
                t.printStackTrace()
                onWebSocketDisconnected()
                // 录音期间全程自动重连，指数退避不放弃，直到停止录音或连接恢复
                scheduleReconnect()
            }
        })
    }

    /**
     * A message such as {"result":{"index":2,"voice_text_str":"hi"}} becomes key "<voiceId>_2"; a
     * missing index gives -1, and messages without "result" or with empty text are ignored. Parse
     * errors are logged and swallowed, so the socket keeps running.
     */
    private fun handleAsrMessage(voiceId: String, text: String) {
        try {
            val response = JSONObject(text)
            if (!response.has("result")) return

            val result = response.optString("result", "")
            val resultData = JSONObject(result)
            val index = resultData.optInt("index", -1)
            val voiceTextStr = resultData.optString("voice_text_str", "")

            if (voiceTextStr.isEmpty()) {
                LogUtils.d(TAG, "Empty voice text received, skipping")
                return
            }

            val asrTextDataMap = AudioRecordDataManager.asrTextDataMap
            val key = "${voiceId}_${index}"
            var asrTextData = asrTextDataMap[key]

            if (asrTextData == null) {
                // A new entry is stamped with the current recording position, e.g. 65400 ms gives
                // startSecond 65; later updates for the same key replace only the text and keep
                // this start time.
                asrTextData = AsrTextData().apply {
                    this.text = voiceTextStr
                    startSecond = (AudioRecordManager.getRecordMillSeconds() / 1000).toInt()
                    time = AudioRecordManager.getRecordMillSeconds().millisecondFormatFullTime()
                }
            } else {
                asrTextData.text = voiceTextStr
            }

            LogUtils.d(TAG, "key=$key asrTextData=$asrTextData")
            asrTextDataMap[key] = asrTextData

            if (AudioRecordDataManager.isTranslate) {
                AudioRecordAsrTranslator.translateText(asrTextData)
            }

            AudioRecordDataManager.updateOriginalText()
            AudioRecordDataManager.updateContent()

            // The callback receives the whole map, not just the entry that changed.
            AudioRecordManager.asrCallback?.onTCAudioRecordAsrFinalResult(asrTextDataMap)
        } catch (e: Exception) {
            LogUtils.e(TAG, "Error parsing ASR message: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Called from onClosed, onFailure and stop; while reconnecting it opens a disconnect segment,
     * otherwise it ends one.
     */
    private fun onWebSocketDisconnected() {
        isRunning = false
        if (shouldReconnect) {
            AsrWebSocketHealthAccumulator.beginDisconnectIfNeeded()
        } else {
            AsrWebSocketHealthAccumulator.finalizeDisconnectSegment()
        }
        scope.coroutineContext.cancelChildren()
        // Closing the channel also ends the for loop of any send loop still draining it.
        audioChannel.close()
        audioChannel = Channel(MAX_QUEUE_SIZE)
        queueSize.set(0)
    }

    // 录音期间全程自动重连（指数退避封顶，不放弃）；stop()后 shouldReconnect=false 即结束重连
    // 日志排障：记录重连调度统计
    private fun scheduleReconnect() {
        if (!shouldReconnect) return
        // The shift is capped at 4, so attempt 5 gives 2000 shl 4 = 32000, capped to 30000, and
        // large attempt counts cannot overflow the shift.
        reconnectAttempts++
        AsrWebSocketHealthAccumulator.onReconnectScheduled()
        // 指数退避：2s -> 4s -> 8s -> 16s -> 30s(封顶)，之后一直维持封顶延迟
        val delayMs = (RECONNECT_BASE_DELAY_MS shl (reconnectAttempts - 1).coerceIn(0, 4))
            .coerceAtMost(RECONNECT_MAX_DELAY_MS)
        LogUtils.i(
            TAG,
            "内录-安排第${reconnectAttempts}次自动重连 ${delayMs}ms后执行" +
                "(指数退避,录音期间不放弃)"
        )
        scope.launch {
            delay(delayMs)
            // Checked again after the delay because stop may run meanwhile; calling start rather
            // than connectWebSocket gives the reconnect a fresh channel, voiceId and server time.
            if (shouldReconnect) {
                start()
            }
        }
    }

    /**
     * Drains the channel until it is closed, the coroutine is cancelled, isRunning turns false or
     * a send throws.
     */
    private suspend fun sendAudioLoop(webSocket: WebSocket) {
        try {
            for (audioData in audioChannel) {
                if (!isRunning) {
                    LogUtils.w(TAG, "WebSocket disconnected, stop sending")
                    break
                }
                try {
                    webSocket.send(ByteString.of(*audioData))
                    // Decremented only after a successful send.
                    queueSize.decrementAndGet()
                } catch (e: Exception) {
                    LogUtils.e(TAG, "Error sending audio data: ${e.message}")
                    break
                }
            }
        } finally {
            try {
                // Runs on cancellation too; send does not suspend, so it still executes inside a
                // cancelled coroutine.
                webSocket.send("""{"type":"end"}""")
            } catch (e: Exception) {
                LogUtils.e(TAG, "Failed to send end message: ${e.message}")
            }
        }
    }

    // 重启 WebSocket 客户端
    // 日志排障：restart 意图显式化
    fun restart() {
        LogUtils.i(TAG, "内录-重启WS客户端")
        stop()  // stop 会关闭自动重连（shouldReconnect = false）
        // Reset between stop and start so the new connection's logs and backoff begin from the
        // first attempt.
        reconnectAttempts = 0
        start() // start 重新开启自动重连（shouldReconnect = true）
    }

    // 发送音频数据
    fun sendAudioData(data: ByteArray) {
        if (!isRunning) {
            LogUtils.w(TAG, "WebSocket not running, dropping audio data")
            return
        }

        // trySend does not block; it fails when 50 chunks are already waiting or the channel is
        // closed.
        if (audioChannel.trySend(data).isSuccess) {
            queueSize.incrementAndGet()
        } else {
            LogUtils.w(TAG, "Audio queue full, dropping audio data")
        }
    }

    // 停止 WebSocket 连接
    // 日志排障：主动停止意图显式化（stop = 关闭重连意图，使连接不再自动重连）
    fun stop() {
        LogUtils.i(
            TAG,
            "内录-主动停止WS客户端(关闭重连意图) 已重连次数=$reconnectAttempts"
        )
        // Cleared first so that onWebSocketDisconnected ends the disconnect segment instead of
        // opening one.
        shouldReconnect = false
        // Bumped before close so this socket's onClosed/onFailure return early and schedule no
        // reconnect.
        connectionGeneration++
        onWebSocketDisconnected()
        try {
            // close() sends queued messages, then performs the close handshake. Any failure
            // callback that follows belongs to an older generation and schedules nothing.
            webSocket?.close(1000, null)
        } catch (e: Exception) {
            LogUtils.e(TAG, "内录-断开WS连接异常: ${e.message}")
        }
        // Cleared so that a later stop does not close the same socket again.
        webSocket = null
    }
}
