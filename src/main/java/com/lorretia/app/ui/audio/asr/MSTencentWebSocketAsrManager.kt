/*
 * Streams recorded PCM audio to Tencent's real-time speech recognition over an OkHttp WebSocket
 * and turns each result into entries in AudioRecordDataManager.asrTextDataMap, uploading segments
 * once they are final. start() gets the server time, builds a signed URL and opens the socket.
 * onOpen stores a time anchor and launches sendAudioLoop, which drains audioChannel as sendPcm
 * fills it. Incoming messages pass through handleAsrMessage to applyAsrResultItem, which writes
 * map keys built from voiceId, keeps the latest temporary result in pendingUnstable and notifies
 * the callback. Failures and abnormal closes clean up and reconnect with backoff; chosen V2 error
 * codes switch the config to V1 once and reconnect.
 */
package com.lorretia.app.ui.audio.asr

import com.lorretia.app.App
import com.lorretia.app.ext.millisecondFormatFullTime
import com.lorretia.app.http.entity.TenConfigEntity
import com.lorretia.app.ui.audio.AudioRecordConfig
import com.lorretia.app.ui.audio.data.AsrWebSocketHealthAccumulator
import com.lorretia.app.ui.audio.data.AudioRecordDataManager
import com.lorretia.app.ui.audio.internal.TencentCloudAsrSignature
import com.lorretia.app.ui.audio.service.AudioRecordManager
import com.lorretia.app.ui.audio.translate.AudioRecordAsrTranslator
import com.lorretia.app.utils.LogReport
import com.lorretia.app.utils.LogUtils
import com.lorretia.app.utils.TalkingDataAnalytics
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
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * 腾讯 ASR 实时语音识别 WebSocket 管理器
 *
 * - 服务端按停顿拆分 segments，每个 segment 携带 speaker_id
 * - 断连后按指数退避自动重连
 * - V2 返回指定错误码时自动降级 V1 并重连
 */
class MSTencentWebSocketAsrManager(
    private val callback: AsrCallback
) {
    companion object {
        private const val TAG = "MSTencentWS"
        /**
         * OkHttp sends ping frames at this interval on every socket built from okHttpClient.
         */
        private const val PING_INTERVAL_MS = 15000L
        /**
         * Capacity of audioChannel; sendPcm drops a chunk rather than wait when the channel is
         * full.
         */
        private const val MAX_QUEUE_SIZE = 50
        /**
         * Backoff starts here and doubles per attempt up to a shift of 4, so attempts 1 to 5 wait
         * 2000, 4000, 8000, 16000, then 30000 ms, since 32000 is capped.
         */
        private const val RECONNECT_BASE_DELAY_MS = 2000L
        private const val RECONNECT_MAX_DELAY_MS = 30000L

        /**
         * 4 × 60 × 60 = 14400 seconds, passed to the URL signature as its expiry.
         */
        private const val DEFAULT_EXPIRED_SEC = 4 * 60 * 60L
    }

    /** 最近一条临时结果，用于在未定稿时补报 */
    data class PendingUnstable(
        val text: String,
        val speakerId: Int,
        val startMs: Int,
        val endMs: Int
    )

    /** 本次连接建立时的录音时长（毫秒），作为识别结果的时间锚点。 */
    @Volatile private var wsOffsetMs: Long = 0L

    /** 待稳定候选项：仅最新临时结果作为候选 */
    @Volatile private var pendingUnstable: PendingUnstable? = null

    /**
     * The current socket; listener callbacks compare against it by identity, so events from
     * replaced or cancelled sockets are ignored.
     */
    @Volatile
    private var webSocket: WebSocket? = null
    private val okHttpClient: OkHttpClient = OkHttpClient.Builder().apply {
        pingInterval(PING_INTERVAL_MS, TimeUnit.MILLISECONDS)
    }.build()

    /**
     * Prefix of every map key this manager writes; start() and the V1 downgrade replace it, so
     * later results never reuse earlier keys.
     */
    private var voiceId: String = ""

    /**
     * SupervisorJob keeps one failing child from cancelling the scope; onWebSocketDisconnected
     * cancels all children at once.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val queueSize = AtomicInteger(0)
    /**
     * A var because a closed channel cannot be reused; each start and disconnect installs a fresh
     * one.
     */
    private var audioChannel = Channel<ByteArray>(MAX_QUEUE_SIZE)

    /**
     * True only between onOpen and a final message or disconnect; while false, sendPcm drops audio
     * and sendAudioLoop exits.
     */
    @Volatile
    private var isRunning = false

    /**
     * Set by start and cleared by stop; checked again after each suspension point before
     * connecting or reconnecting.
     */
    @Volatile
    private var shouldReconnect = false

    /** V2 是否已降级为 V1。 */
    @Volatile
    private var v2Downgraded = false

    /** 正在执行降级 V1 的重连流程，期间不自动重连 */
    @Volatile
    private var isDowngradingToV1 = false

    /** 连续重连次数 */
    private var reconnectAttempts = 0

    /**
     * One listener object serves every socket this manager opens.
     */
    private val listener = object : WebSocketListener() {
        override fun onOpen(ws: WebSocket, response: Response) {
            isRunning = true
            // 记录本次连接相对录音开始的时间锚点
            wsOffsetMs = AudioRecordManager.getRecordMillSeconds()
            // 重连后清理旧连接的 V2 句子缓存
            if (wsOffsetMs > 0L) {
                // The anchor is 0 on a connection made at recording start, so only a connection
                // made later clears the current voiceId's V2 entries.
                clearV2SentenceKeys(voiceId)
            }
            LogUtils.i(TAG, "WS连接成功 code=${response.code} 重连后恢复=$reconnectAttempts 时间锚点ms=$wsOffsetMs")
            // 连接成功，结束当前断连统计段
            reconnectAttempts = 0
            AsrWebSocketHealthAccumulator.finalizeDisconnectSegment()
            // The loop is bound to this ws; a later socket gets its own loop from its own onOpen.
            scope.launch { sendAudioLoop(ws) }
        }

        override fun onMessage(ws: WebSocket, text: String) {
            handleAsrMessage(voiceId, text)
        }

        override fun onFailure(ws: WebSocket, t: Throwable, response: Response?) {
            LogUtils.w(TAG, "WS连接失败: ${t.message}")
            // A socket that has already been replaced or dropped must not tear down the current one.
            if (ws !== webSocket) return
            onWebSocketDisconnected()
            // While downgrading, fallbackToV1IfNeeded opens the replacement socket itself.
            if (!isDowngradingToV1) scheduleReconnect()
        }

        override fun onClosed(ws: WebSocket, code: Int, reason: String) {
            if (ws !== webSocket) return
            onWebSocketDisconnected()
            // Close code 1000 is a normal closure, so it does not trigger a reconnect.
            if (!isDowngradingToV1 && code != 1000) scheduleReconnect()
        }
    }

    /**
     * If tenConfigEntity is null this returns without setting shouldReconnect, so nothing retries.
     * Reconnects also call start, so each connection gets a new voiceId and an empty channel.
     */
    fun start() {
        // 未设置版本时加载缓存的 ASR 版本
        if (AudioRecordConfig.tenASRVersion.isBlank()) {
            AudioRecordConfig.loadCachedAsrVersion()
        }
        val cfg = AudioRecordConfig.tenConfigEntity ?: run {
            LogUtils.w(TAG, "tenConfigEntity is null, cannot start Tencent WS ASR")
            return
        }
        shouldReconnect = true
        audioChannel = Channel<ByteArray>(MAX_QUEUE_SIZE)
        queueSize.set(0)
        voiceId = UUID.randomUUID().toString()
        scope.launch {
            // When no server time can be resolved, no socket is opened and no reconnect is
            // scheduled.
            val serverSec = AsrServerTimeStore.resolveServerSeconds() ?: return@launch
            // stop() may have run while the server time was being resolved.
            if (shouldReconnect) connectWebSocket(cfg, serverSec)
        }
    }

    /** 使用服务端时间签名并建立 WebSocket 连接。 */
    private fun connectWebSocket(cfg: com.lorretia.app.http.entity.TenConfigEntity, serverUtcSec: Int) {
        val appId = cfg.getAppId().toString()
        val secretId = cfg.getSecretId()
        val secretKey = cfg.getSecretKey()
        // 实时场景：从 AsrHotWordManager 获取热词
        val hotWords = AsrHotWordManager.hotWordString.takeIf { it.isNotBlank() }
        val engineType = AudioRecordConfig.resolvedTencentEngineModelType()
        val isV2 = AudioRecordConfig.isTencentAsrV2()
        // For V2 the two optional arguments are passed as null, which leaves them out of the URL.
        val url = TencentCloudAsrSignature.generateUrl(
            serverUtcSec,
            appId,
            secretId,
            secretKey,
            voiceId,
            DEFAULT_EXPIRED_SEC,
            1,
            1,
            engineType,
            1,
            if (isV2) null else 1,       // V2 时不传
            if (isV2) null else 20000,   // V2 时不传
            hotWords
        )
        LogUtils.i(
            TAG,
            "发起WS连接 引擎=$engineType asrVersion=${AudioRecordConfig.tenASRVersion.ifBlank { "V1(default)" }} " +
                    "voiceId=$voiceId serverSec=$serverUtcSec 第几次重连=$reconnectAttempts"
        )
        // 只记录不含签名参数的地址
        LogUtils.i(TAG, "WS url=${url.substringBefore('?')}")
        val req = Request.Builder().url(url).build()
        // newWebSocket returns at once and the connection result arrives through listener.
        webSocket = okHttpClient.newWebSocket(req, listener)
    }

    /**
     * trySend never blocks the caller; a full or closed channel makes the chunk be dropped and
     * logged.
     */
    fun sendPcm(data: ByteArray) {
        if (!isRunning) return
        val result = audioChannel.trySend(data)
        if (result.isSuccess) {
            queueSize.incrementAndGet()
        } else {
            LogUtils.w(TAG, "audio queue full, drop")
        }
    }

    /**
     * Ends when the channel closes, isRunning turns false or a send throws. Cancellation by
     * cancelChildren also ends it, and the finally then sends the end message on this socket.
     */
    private suspend fun sendAudioLoop(ws: WebSocket) {
        try {
            for (data in audioChannel) {
                if (!isRunning) break
                try {
                    // The spread copies the chunk into a binary frame.
                    ws.send(ByteString.of(*data))
                    queueSize.decrementAndGet()
                } catch (e: Exception) {
                    LogUtils.w(TAG, "send fail: ${e.message}")
                    break
                }
            }
        } finally {
            try { ws.send("{\"type\":\"end\"}") } catch (_: Exception) {}
        }
    }

    private fun handleAsrMessage(voiceId: String, text: String) {
        try {
            // Messages the parser cannot read return null and are ignored.
            val msg = TencentAsrResponseParser.parse(text) ?: return
            if (msg.code != 0) {
                LogUtils.w(TAG, "Tencent ASR error code=${msg.code} msg=${msg.message}")
                // A non-zero code never produces results; it may only trigger the one-time V1
                // downgrade.
                fallbackToV1IfNeeded(msg.code, msg.message)
                return
            }
            if (msg.isFinal) {
                // A final message stops sending, so sendAudioLoop breaks and sends its end
                // message.
                isRunning = false
                return
            }
            // Results are applied in message order under the voiceId captured when the message
            // arrived.
            msg.items.forEach { applyAsrResultItem(voiceId, it) }
        } catch (e: Exception) {
            LogUtils.w(TAG, "parse fail: ${e.message}")
        }
    }

    /** 应用单条 ASR 识别结果。 */
    private fun applyAsrResultItem(voiceId: String, item: TencentAsrResponseParser.AsrResultItem) {
        // Only slice types 1 and 2 are applied. Keys are voiceId_v2_sentenceId_idx when a sentence
        // id exists, else voiceId_resultIndex_idx; for example voiceId "abc", sentence 7, three
        // segments gives abc_v2_7_0 to abc_v2_7_2.
        val sliceType = item.sliceType
        // 1 = 临时结果，2 = 定稿结果
        if (sliceType != 1 && sliceType != 2) {
            return
        }
        val resultIndex = item.resultIndex
        val sentenceId = item.sentenceId

        // 收集最终段列表（原生 segments 优先，否则使用整句文本）
        val finalSegments: List<TencentAsrSpeakerMerger.SpeakerSegment> = when {
            // Parsed speaker segments take priority; otherwise the whole sentence becomes one
            // segment with speaker -1.
            item.speakerSegments.isNotEmpty() -> item.speakerSegments
            item.voiceText.isNotBlank() -> listOf(
                TencentAsrSpeakerMerger.SpeakerSegment(
                    item.voiceText,
                    -1,
                    item.startMs,
                    item.endMs
                )
            )
            else -> return  // 文本为空，结束
        }

        val asrData = AudioRecordDataManager.asrTextDataMap
        val words = item.words
        val startMs = item.startMs
        val endMs = item.endMs
        // One segment with speakerId of 0 or more is enough to take the per-segment path.
        val hasSegmentSpeaker = finalSegments.any {
            it.speakerId >= 0
        }

        if (hasSegmentSpeaker) {
            finalSegments.forEachIndexed { idx, segment ->
                val key = resultKey(voiceId, resultIndex, sentenceId, idx)
                // An existing entry keeps its original startSecond and time, so repeated temporary
                // updates do not move a sentence's timestamp; a new entry at 65432 ms gets
                // startSecond 65.
                val data = asrData[key] ?: AsrTextData().apply {
                    startSecond = (AudioRecordManager.getRecordMillSeconds() / 1000).toInt()
                    time = AudioRecordManager.getRecordMillSeconds().millisecondFormatFullTime()
                }
                data.text = segment.text
                data.speaker = segment.speakerId
                asrData[key] = data
                if (AudioRecordDataManager.isTranslate) {
                    AudioRecordAsrTranslator.translateText(data)
                }
            }
            // Removes entries with a segment index at or past the new count, for example index 2
            // once a sentence shrinks from three segments to two.
            pruneObsoleteResultEntries(asrData, voiceId, resultIndex, sentenceId, finalSegments.size)
        } else {
            // Only the first segment's text is used here; whitespace-only text returns before any
            // map update, upload or callback.
            val merged = finalSegments.first().text.trim()
            if (merged.isEmpty()) return
            val key = resultKey(voiceId, resultIndex, sentenceId, 0)
            val data = asrData[key] ?: AsrTextData().apply {
                startSecond = (AudioRecordManager.getRecordMillSeconds() / 1000).toInt()
                time = AudioRecordManager.getRecordMillSeconds().millisecondFormatFullTime()
            }
            data.text = merged
            data.speaker = -1
            asrData[key] = data
            if (AudioRecordDataManager.isTranslate) {
                AudioRecordAsrTranslator.translateText(data)
            }
            // Drops the key written without a segment suffix for the same result index.
            asrData.remove(legacyResultKey(voiceId, resultIndex))
            pruneObsoleteResultEntries(asrData, voiceId, resultIndex, sentenceId, 1)
        }

        // V1/V2 共用：仅 sliceType=1 挂起上报，=2 定稿上报。
        if (sliceType == 1) {
            val last = finalSegments.last()
            pendingUnstable = PendingUnstable(
                last.text,
                last.speakerId,
                if (last.startMs > 0) last.startMs else startMs,
                if (last.endMs > 0) last.endMs else endMs
            )
        } else {
            pendingUnstable = null
            // A final result clears the pending candidate and uploads every segment.
            finalSegments.forEach { reportSegmentToServer(it, words, startMs, endMs) }
        }

        AudioRecordDataManager.updateOriginalText()
        AudioRecordDataManager.updateContent()

        // The whole shared map goes to the callback, not only the entries changed here.
        if (sliceType == 2) {
            callback.onTCAudioRecordAsrFinalResult(asrData)
        } else {
            callback.onTCAudioRecordAsrTempResult(asrData)
        }
    }

    /** 语句结构变化时清理旧残留 key */
    private fun pruneObsoleteResultEntries(
        asrData: MutableMap<String, AsrTextData>,
        voiceId: String,
        resultIndex: Int,
        sentenceId: Int?,
        keepCount: Int
    ) {
        // The trailing underscore keeps prefix abc_3_ from matching abc_31_0. Keys with a
        // non-numeric suffix are kept.
        val prefix = if (sentenceId != null) "${voiceId}_v2_${sentenceId}_" else "${voiceId}_${resultIndex}_"
        synchronized(asrData) {
            val stale = asrData.keys.filter { k ->
                if (!k.startsWith(prefix)) return@filter false
                val suffix = k.substring(prefix.length).toIntOrNull() ?: return@filter false
                suffix >= keepCount
            }
            stale.forEach { asrData.remove(it) }
        }
    }

    private fun resultKey(voiceId: String, resultIndex: Int, sentenceId: Int?, segIdx: Int): String =
        if (sentenceId != null) "${voiceId}_v2_${sentenceId}_$segIdx" else "${voiceId}_${resultIndex}_$segIdx"

    private fun legacyResultKey(voiceId: String, resultIndex: Int): String =
        "${voiceId}_$resultIndex"

    /**
     * Removes only this voiceId's V2 sentence entries; keys built from result indexes stay.
     */
    private fun clearV2SentenceKeys(voiceId: String) {
        val asrData = AudioRecordDataManager.asrTextDataMap
        val prefix = "${voiceId}_v2_"
        synchronized(asrData) {
            asrData.keys.filter { it.startsWith(prefix) }.forEach { asrData.remove(it) }
        }
    }

    /**
     * 上报单个段落到服务端。
     * 时间为段内时间加上本次连接的时间锚点。
     */
    private fun reportSegmentToServer(
        seg: TencentAsrSpeakerMerger.SpeakerSegment,
        allWords: List<TencentAsrResponseParser.TencentAsrWord>,
        fallbackStartMs: Int,
        fallbackEndMs: Int
    ) {
        // Nothing is uploaded until a recording id above zero exists.
        if (AudioRecordDataManager.recordingId <= 0) return
        // Segment times are relative to the connection, so the anchor is added: start 1200 with
        // anchor 60000 gives 61200. A start of zero or less falls back to the item start.
        val absStart = (if (seg.startMs > 0) seg.startMs else fallbackStartMs) + wsOffsetMs.toInt()
        val safeStart = if (absStart < 0) 0 else absStart
        var absEnd = (if (seg.endMs > 0) seg.endMs else fallbackEndMs) + wsOffsetMs.toInt()
        // The end is raised to the start when it falls before it; an end still at zero or less
        // becomes the current recording time.
        if (absEnd < safeStart) absEnd = safeStart
        if (absEnd <= 0) absEnd = AudioRecordManager.getRecordMillSeconds().toInt()
        val wordList = buildWordListForSegment(safeStart, absEnd, seg.text, allWords)
        AsrTransferReporter.enqueueSegmentUpload(
            seg.text,
            seg.speakerId,
            safeStart,
            absEnd,
            wordList,
            TAG
        )
    }

    /** 构建与段落时间范围重叠的词列表，无重叠时以整段文本代替。 */
    private fun buildWordListForSegment(
        segStartAbs: Int,
        segEndAbs: Int,
        segmentText: String,
        allWords: List<TencentAsrResponseParser.TencentAsrWord>
    ): List<Map<String, Any>> {
        // Word times are shifted by the same anchor as the segment so both are compared on one
        // timeline.
        val offset = wsOffsetMs.toInt()
        val filtered = mutableListOf<Map<String, Any>>()
        for (w in allWords) {
            val wStart = w.startMs + offset
            val wEnd = w.endMs + offset
            // An overlap test with half-open ends: a word at 61000–61500 joins a segment at
            // 61200–62000, but a word ending exactly at 61200 does not.
            if (wStart < segEndAbs && wEnd > segStartAbs) {
                filtered.add(mapOf(
                    "startMs" to wStart,
                    "endMs" to wEnd,
                    "word" to w.word
                ))
            }
        }
        // With no overlapping words, one entry spanning the whole segment is uploaded.
        return if (filtered.isEmpty()) {
            listOf(mapOf(
                "startMs" to segStartAbs,
                "endMs" to segEndAbs,
                "word" to segmentText
            ))
        } else filtered
    }

    /**
     * 把尚未定稿但有内容的临时结果作为稳定句上报，
     * 确保待上传文本不会丢失。
     */
    fun reportPendingUnstable() {
        // The candidate is cleared before uploading, so a repeated call reports nothing twice.
        val ps = pendingUnstable ?: return
        if (ps.text.isBlank()) {
            pendingUnstable = null
            return
        }
        pendingUnstable = null
        val seg = TencentAsrSpeakerMerger.SpeakerSegment(
            ps.text,
            ps.speakerId,
            ps.startMs,
            ps.endMs
        )
        // 结束时间不早于本次连接内的当前录音时长
        val fallbackEnd = AudioRecordManager.getRecordMillSeconds().toInt() - wsOffsetMs.toInt()
        // Example: recording at 90000 ms with anchor 60000 gives 30000; a pending end of 28000
        // becomes 30000, and adding the anchor back in reportSegmentToServer gives 90000.
        val effectiveEnd = if (ps.endMs < fallbackEnd) fallbackEnd else ps.endMs
        reportSegmentToServer(seg, emptyList(), ps.startMs, effectiveEnd)
    }

    private fun scheduleReconnect() {
        // Nothing is scheduled after stop() or while a V1 downgrade reconnects on its own.
        if (!shouldReconnect || isDowngradingToV1) return

        reconnectAttempts++
        AsrWebSocketHealthAccumulator.onReconnectScheduled()
        // Attempt 3 shifts by 2: 2000 × 4 = 8000 ms.
        val delayMs = (RECONNECT_BASE_DELAY_MS shl (reconnectAttempts - 1).coerceIn(0, 4))
            .coerceAtMost(RECONNECT_MAX_DELAY_MS)

        scope.launch {
            delay(delayMs)
            // start() rebuilds the channel and voiceId before connecting.
            if (shouldReconnect) start()
        }
    }

    /** 连接断开后的清理：停止发送协程并重建音频通道。 */
    private fun onWebSocketDisconnected() {
        // A disconnect during an active session opens a health segment; after stop it closes the
        // open one.
        isRunning = false
        if (shouldReconnect) {
            AsrWebSocketHealthAccumulator.beginDisconnectIfNeeded()
        } else {
            AsrWebSocketHealthAccumulator.finalizeDisconnectSegment()
        }
        // Cancels sendAudioLoop and any pending reconnect or connect coroutine; callers launch
        // their next reconnect only after this runs.
        scope.coroutineContext.cancelChildren()
        // Closing ends the old loop's iteration; the fresh channel receives audio for the next
        // connection.
        audioChannel.close()
        audioChannel = Channel(MAX_QUEUE_SIZE)
        queueSize.set(0)
    }

    /** V2 返回需降级的错误码时降级 V1 并重连，返回是否已处理。 */
    private fun fallbackToV1IfNeeded(code: Int, msg: String): Boolean {
        // v2Downgraded is never cleared, so the downgrade happens at most once per manager.
        if (!AudioRecordConfig.shouldFallbackToTencentAsrV1(code) || v2Downgraded) return false
        v2Downgraded = true
        // Set before tearing down so scheduleReconnect stays blocked until the replacement
        // connection attempt finishes.
        isDowngradingToV1 = true
        LogUtils.w(TAG, "ASR V2 返回 $code，自动降级 V1 并重连${if (msg.isNotBlank()) " msg=$msg" else ""}")
        LogReport.Warn("腾讯ASR V2 降级 V1 code=$code message=$msg")
        TalkingDataAnalytics.onEvent(App.instance, "tencent_asr_v2_fallback_v1", mapOf("code" to "$code", "message" to msg))
        AudioRecordConfig.changeTenASRVersion("V1")
        clearV2SentenceKeys(voiceId)
        // V1 results start under fresh keys instead of reusing those of the V2 session.
        voiceId = UUID.randomUUID().toString()
        reconnectAttempts = 0
        // After cancel the field is cleared, so late callbacks from this socket fail the identity
        // check.
        try { webSocket?.cancel() } catch (_: Exception) {}
        webSocket = null
        onWebSocketDisconnected()
        val cfg = AudioRecordConfig.tenConfigEntity
        // Without a config no replacement socket is opened; the flag is cleared so normal
        // reconnects can resume.
        if (cfg == null) {
            isDowngradingToV1 = false
            return true
        }
        scope.launch {
            try {
                val serverSec = AsrServerTimeStore.resolveServerSeconds() ?: return@launch
                if (shouldReconnect) connectWebSocket(cfg, serverSec)
            } finally {
                // Cleared in finally so a null server time or an exception cannot leave reconnects
                // blocked.
                isDowngradingToV1 = false
            }
        }
        return true
    }

    fun stop() {
        // Cleared first so the disconnect closes the health segment and no reconnect is scheduled.
        shouldReconnect = false
        onWebSocketDisconnected()
        try {
            webSocket?.cancel()
        } catch (_: Exception) {}
        webSocket = null
    }

    /** 重置时间锚点与待上报临时结果，并清理 V2 句子缓存。 */
    fun resetParagraphCounter() {
        // After this, uploads use no anchor until the next onOpen sets one.
        wsOffsetMs = 0L
        pendingUnstable = null
        clearV2SentenceKeys(voiceId)
    }

    fun restart() {
        stop()
        // stop() leaves the attempt count as it is, so it is zeroed here before reconnecting.
        reconnectAttempts = 0
        start()
    }
}
