/*
 * Streams microphone PCM to a speech-recognition WebSocket and turns its JSON replies into
 * transcript entries in AudioRecordDataManager.asrTextDataMap. start signs a URL with HMAC-SHA1,
 * using a server-derived time, opens the socket and starts a timer that drains queued audio into
 * fixed-size binary frames. Replies go through handleMessage into parseAndDispatch. That method
 * rebuilds the segment text, updates the shared map, and either uploads a final segment or caches
 * the interim one. Segment keys combine voiceId with displayResultIndex. wsOffsetMs shifts server
 * times onto the recording timeline. Call stop to send the end frame and clear buffered audio.
 */
package com.lorretia.app.ui.audio.asr

import android.util.Base64
import com.lorretia.app.ext.millisecondFormatFullTime
import com.lorretia.app.ui.audio.data.AudioRecordDataManager
import com.lorretia.app.ui.audio.service.AudioRecordManager
import com.lorretia.app.ui.audio.translate.AudioRecordAsrTranslator
import com.lorretia.app.utils.LogUtils
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.net.URLEncoder
import java.util.LinkedList
import java.util.Timer
import java.util.TimerTask
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

/**
 * The credentials sign every connection URL, and callback receives failures plus the temporary and
 * final result maps.
 */
class MSIflyWebSocketAsrManager(
    private val appId: String,
    private val accessKeyId: String,
    private val accessKeySecret: String,
    private val userId: String,
    private val callback: AsrCallback,
) {

    companion object {
        private const val TAG = "MSIflyWS"
        /**
         * The signed query string built in buildSignedUrl is appended to this endpoint.
         */
        private val BASE_URL = asrSocketUrl("asr/iflytek")
        private const val PCM_SEND_INTERVAL_MS = 40L
        /**
         * Sending 1280 bytes every 40 ms gives 32000 bytes per second. That matches one channel of
         * 16-bit samples at the 16000 rate declared in the URL.
         */
        private const val PCM_CHUNK_BYTES = 1280
    }

    /**
     * A read timeout of 0 disables read timeouts, so a quiet but open recognition socket is not
     * dropped between messages.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build()
    }
    private val gson = Gson()
    /**
     * SupervisorJob keeps a failed start coroutine from cancelling the scope, so later start calls
     * can still launch.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private var webSocket: WebSocket? = null
    private var startJob: Job? = null
    /**
     * stop cancels startJob under this lock, and the coroutine checks isActive under it before
     * creating the socket. After stop returns, a cancelled start cannot open a socket or timer.
     */
    private val startLock = Any()
    /**
     * Sent in the end frame, and copied into voiceId to prefix result keys.
     */
    private var currentSessionId: String = java.util.UUID.randomUUID().toString()

    /** 结果 key 的前缀，与 currentSessionId 一致 */
    private var voiceId: String = currentSessionId

    /** 当前段在 asrTextDataMap 中的编号（0、1、2、…），与 voiceId 组成 key */
    private var displayResultIndex: Int = 0

    /** 当前段最新的说话人（服务端 rl 减 1） */
    private var currentSpeaker: Int = 0

    /** 本段内 cw.rl 是否曾提供过说话人 */
    private var speakerConfirmed: Boolean = false

    /** 连接是否就绪（收到 started 或识别结果消息） */
    @Volatile var isConnected: Boolean = false
        private set

    /**
     * sendPcm fills this queue from the recorder side. drainPcmOnce moves it into pendingBytes,
     * and both are guarded by pcmBufferLock.
     */
    private val pcmQueue = LinkedList<ByteArray>()
    private val pcmBufferLock = Any()
    /**
     * Holds bytes left over between ticks until a full PCM_CHUNK_BYTES frame is available.
     */
    private val pendingBytes = ArrayList<Byte>(PCM_CHUNK_BYTES * 4)
    private var pcmTimer: Timer? = null

    /**
     * WebSocket 打开时的录音时长(ms)，
     * 用于把服务端返回的时间偏移到录音时间轴上。
     */
    @Volatile private var wsOffsetMs: Long = 0


    /**
     * Holds the latest interim segment so reportPendingUnstable can upload it if no final result
     * replaces it. A final result sets it to null.
     */
    @Volatile private var pendingUnstable: PendingUnstable? = null

    data class PendingUnstable(
        val text: String,
        val speakerId: Int,
        val startMs: Int,
        val endMs: Int,
    )

    /** 清零段计数，下一段从 0 开始 */
    fun resetParagraphCounter() {
        /**
         * Unlike start, this keeps currentSessionId and voiceId. New segments therefore reuse keys
         * from index 0, and parseAndDispatch updates any entry already stored under such a key
         * instead of creating one.
         */
        wsOffsetMs = 0
        pendingUnstable = null
        displayResultIndex = 0
        currentSpeaker = 0
        speakerConfirmed = false
    }

    fun start(lang: String, recognizedLanguage: String? = null) {
        // With any credential blank, nothing is reset or launched and no failure callback fires.
        if (appId.isBlank() || accessKeyId.isBlank() || accessKeySecret.isBlank()) {
            LogUtils.w(TAG, "iFly credentials missing; skip start")
            return
        }

        // Each start gets a fresh id, so results from this session cannot overwrite map entries
        // from an earlier one.
        currentSessionId = java.util.UUID.randomUUID().toString()
        voiceId = currentSessionId
        displayResultIndex = 0
        currentSpeaker = 0
        speakerConfirmed = false
        isConnected = false

        // Network and time resolution run on the IO dispatcher, so start returns immediately and
        // isConnected stays false until the server reports started.
        startJob = scope.launch {
            // If no server time can be resolved, the launch ends silently without a socket or a
            // callback.
            val serverSec = AsrServerTimeStore.resolveServerSeconds() ?: return@launch
            val fullUrl = buildSignedUrl(lang, recognizedLanguage, serverSec)

            LogUtils.i(TAG, "WS connect serverSec=$serverSec")

            val request = okhttp3.Request.Builder().url(fullUrl).build()
            // Checking isActive under startLock closes the gap between building the request and
            // stop cancelling the job.
            synchronized(startLock) {
                if (!isActive) return@launch
                webSocket = client.newWebSocket(request, listener)
                startPcmDrainTimer()
            }

            LogUtils.i(TAG, "WS connecting lang=$lang recognized_language=$recognizedLanguage sid=$currentSessionId")
        }
    }

    /**
     * Only queues audio. Frames are sent later by the timer, and only once a socket exists.
     */
    fun sendPcm(data: ByteArray) {
        synchronized(pcmBufferLock) {
            pcmQueue.add(data)
        }
    }

    /**
     * 发送结束帧后关闭 WS，并清空 PCM 缓存。
     */
    fun stop() {
        // Cancelling first ensures a pending start cannot create a new socket after this teardown.
        synchronized(startLock) {
            startJob?.cancel()
            startJob = null
        }
        try {
            // The end frame goes out before close so the server sees the session end on the open
            // socket.
            webSocket?.send("""{"end":true,"sessionId":"${currentSessionId}"}""")
        } catch (e: Exception) {
            LogUtils.w(TAG, "stop send end fail: ${e.message}")
        }
        stopPcmDrainTimer()
        try {
            webSocket?.close(1000, "client end")
        } catch (_: Exception) {}
        webSocket = null
        isConnected = false
        // Clearing both buffers keeps leftover audio out of the next session.
        synchronized(pcmBufferLock) { pcmQueue.clear(); pendingBytes.clear() }
    }

    /**
     * 上报缓存的未定稿文字（如有）。
     */
    fun reportPendingUnstable() {
        // Clearing before the upload means a second call reports nothing, even if the first upload
        // fails.
        val pending = pendingUnstable ?: return
        pendingUnstable = null
        if (pending.text.isBlank()) return
        reportSegmentToServer(pending.text, pending.speakerId, pending.startMs, pending.endMs)
    }

    // ======================== 签名 URL ========================

    /**
     * [serverSec]：由 [AsrServerTimeStore.resolveServerSeconds] 给出的秒时刻（非 currentTimeMillis），
     * 与 [AsrServerTimeStore.utcString] 共同构成 `utc` 参数与签名基串。
     */
    private fun buildSignedUrl(lang: String, recognizedLanguage: String?, serverSec: Int): String {
        val utcHHMMSS = AsrServerTimeStore.utcString(serverSec)

        val params = arrayOf(
            "accessKeyId" to accessKeyId,
            "appId" to appId,
            "audio_encode" to "pcm_s16le",
            "lang" to lang,
            "role_type" to "2",
            "samplerate" to "16000",
            "utc" to utcHHMMSS,
            "uuid" to userId
        )
        // TreeMap orders keys by natural string order, and the optional recognized_language lands
        // in its sorted place between lang and role_type. The signature depends on this exact
        // order.
        val sorted = TreeMap<String, String>().apply { putAll(params) }
        if (!recognizedLanguage.isNullOrBlank()) {
            sorted["recognized_language"] = recognizedLanguage
        }

        // The encoded string is both signed and sent, so the server can recompute the signature
        // over identical bytes.
        val paramString = sorted.entries.joinToString("&") { (k, v) ->
            "${urlEncode(k)}=${urlEncode(v)}"
        }

        // The raw HMAC bytes are Base64-encoded without line breaks, then URL-encoded, because
        // Base64 may contain plus, slash and equals signs.
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(SecretKeySpec(accessKeySecret.toByteArray(Charsets.UTF_8), "HmacSHA1"))
        val rawSignature = mac.doFinal(paramString.toByteArray(Charsets.UTF_8))
        val signature = Base64.encodeToString(rawSignature, Base64.NO_WRAP)

        return "$BASE_URL?$paramString&signature=${urlEncode(signature)}"
    }

    /** URL 编码，空格编码为 %20 */
    private fun urlEncode(s: String): String =
        URLEncoder.encode(s, "UTF-8").replace("+", "%20")

    // ======================== PCM 发送 ========================

    private fun startPcmDrainTimer() {
        // Cancelling any earlier timer keeps a repeated start from running two drain loops. The
        // daemon thread does not keep the process alive.
        pcmTimer?.cancel()
        val timer = Timer("ifly-pcm-drain", true)
        // Fixed-rate scheduling keeps frames close to real-time pacing even when one drain runs
        // late.
        timer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                drainPcmOnce()
            }
        }, PCM_SEND_INTERVAL_MS, PCM_SEND_INTERVAL_MS)
        pcmTimer = timer
    }

    private fun stopPcmDrainTimer() {
        pcmTimer?.cancel()
        pcmTimer = null
    }

    private fun drainPcmOnce() {
        // With no socket the queue is left untouched, so audio recorded before connecting is kept
        // and sent later.
        val ws = webSocket ?: return
        synchronized(pcmBufferLock) {
            // Each tick first merges every queued array into pendingBytes.
            while (pcmQueue.isNotEmpty()) {
                val chunk = pcmQueue.pollFirst() ?: break
                pendingBytes.ensureCapacity(pendingBytes.size + chunk.size)
                for (b in chunk) pendingBytes.add(b)
            }
            // At most one frame goes out per tick. For example, 3000 buffered bytes send 1280 now
            // and keep 1720 for the next tick.
            if (pendingBytes.size < PCM_CHUNK_BYTES) return
            val toSend = ByteArray(PCM_CHUNK_BYTES) { pendingBytes[it] }
            val remaining = pendingBytes.subList(PCM_CHUNK_BYTES, pendingBytes.size).toList()
            pendingBytes.clear()
            pendingBytes.addAll(remaining)
            // The send happens inside the lock, so frames leave in buffer order even if sendPcm
            // runs at the same time.
            ws.send(ByteString.of(*toSend))
        }
    }

    // ======================== WebSocket 监听 ========================

    private val listener = object : WebSocketListener() {
        // Opening does not mark the connection ready. That waits for a started or result message.
        override fun onOpen(webSocket: WebSocket, response: Response) {
            LogUtils.i(TAG, "WS open code=${response.code}")
            // 记录连接建立时的录音时长，作为时间偏移
            wsOffsetMs = AudioRecordManager.getRecordMillSeconds()
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            handleMessage(text)
        }

        // Both transport failures and server error envelopes reach the same fail callback.
        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            LogUtils.w(TAG, "WS failure: ${t.message}")
            isConnected = false
            callback.onTCAudioRecordAsrFail(t.message ?: "iFly WS failure")
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            LogUtils.i(TAG, "WS closed: $code $reason")
            isConnected = false
        }
    }

    /**
     * Each message is parsed twice. The first pass handles control envelopes and returns, while
     * the second reads recognition data. Parse errors in the first pass are swallowed so that data
     * messages still get through.
     */
    private fun handleMessage(text: String) {
        // 顶层 envelope 先尝试；之后再吃 data
        try {
            val envelope = gson.fromJson(text, IflyEnvelope::class.java)
            if (envelope != null) {
                when {
                    // Either field may carry the status, so both are checked.
                    envelope.action == "started" || envelope.msgType == "started" -> {
                        isConnected = true
                        LogUtils.i(TAG, "iFly started; sid=${envelope.sid}")
                        return
                    }
                    envelope.action == "error" || envelope.msgType == "error" -> {
                        LogUtils.w(TAG, "iFly error code=${envelope.code} desc=${envelope.desc} sid=${envelope.sid}")
                        isConnected = false
                        callback.onTCAudioRecordAsrFail(envelope.desc ?: "iFly error")
                        return
                    }
                    // These frames are only logged and never reach the transcript.
                    envelope.msgType == "result" && envelope.resType == "frc" -> {
                        // frc 异常帧，仅记录
                        LogUtils.w(TAG, "iFly frc 异常帧: $text")
                        return
                    }
                }
            }
        } catch (ignored: Exception) {
        }

        try {
            val msg = gson.fromJson(text, IflyMessage::class.java) ?: return
            val data = msg.data ?: return
            // A result message also counts as proof of connection, in case no started message was
            // seen.
            if (!isConnected) isConnected = true
            parseAndDispatch(data)
        } catch (e: Exception) {
            LogUtils.w(TAG, "parse fail: ${e.message}")
        }
    }

    /**
     * 解析 data：
     * - cn.st.type == "0"：最终结果
     * - 其他（缺省按 "1"）：中间结果
     * - 拼 text：cw[].w 依次拼接，wp=="p" 的拼到上一个词末尾，wp 为 "s"/"g" 的丢弃
     * - 说话人：cw.rl
     */
    private fun parseAndDispatch(data: IflyData) {
        // Frames missing cn or st are ignored without changing speaker state.
        val cn = data.cn ?: return
        val st = cn.st ?: return
        // A missing type is treated as interim. Only the value 0 marks a final segment.
        val stType = st.type ?: "1"
        val isFinal = stType == "0"

        // 拼 text
        val words = mutableListOf<String>()
        st.rt?.forEach { rt ->
            rt.ws?.forEach { ws ->
                ws.cw?.forEach { cw ->
                    val w = cw.w ?: ""
                    val rl = cw.rl?.toIntOrNull()
                    // Speaker numbers below 1 or not numeric are ignored. A valid value sets the
                    // speaker for the whole segment, including words seen later.
                    if (rl != null && rl >= 1) {
                        currentSpeaker = rl - 1  // 服务端 rl 从 1 开始
                        speakerConfirmed = true
                    }

                    // The word kind decides what joins the text. For example, words hello then a
                    // comma of kind p give the single entry hello plus comma. A p before any word
                    // is dropped.
                    when (cw.wp) {
                        "s", "g" -> { /* 丢弃 */ }
                        "p" -> if (words.isNotEmpty()) {
                            // 拼到上一个词的末尾
                            words[words.size - 1] = words.last() + w
                        }
                        else -> if (w.isNotEmpty()) words.add(w)
                    }
                }
            }
        }
        // Words join with no separator, so any spacing must come from the word text itself.
        val text = words.joinToString("")
        if (text.isEmpty()) return

        // Interim text gets speaker -1 until some frame in the segment has provided one. Final
        // text always uses currentSpeaker.
        val speakerId =
            if (!speakerConfirmed && !isFinal) -1 else currentSpeaker

        // key：voiceId_段号_0
        val indexKey = "${voiceId}_${displayResultIndex}_0"

        val dataManager = AudioRecordDataManager

        // Every interim frame of a segment shares one key, such as abc_2_0 for voiceId abc and
        // index 2, so later text overwrites earlier text. Start second and time are stamped only
        // when the entry is first created.
        val map = dataManager.asrTextDataMap
        val asrTextBaseData = map[indexKey] ?: AsrTextData().apply {
            startSecond = (AudioRecordManager.getRecordMillSeconds() / 1000).toInt()
            time = AudioRecordManager.getRecordMillSeconds().millisecondFormatFullTime()
        }
        asrTextBaseData.text = text
        asrTextBaseData.speaker = speakerId
        map[indexKey] = asrTextBaseData

        // Translation runs on every update of the entry, interim or final.
        if (dataManager.isTranslate) {
            AudioRecordAsrTranslator.translateText(asrTextBaseData)
        }

        dataManager.updateOriginalText()
        dataManager.updateContent()

        // Only a final result uploads immediately, clears the cached interim and moves on to a new
        // key. The next frame then starts the next entry.
        if (isFinal) {
            pendingUnstable = null
            // Any negative speaker is uploaded as 0.
            val reportSpeaker = if (currentSpeaker < 0) 0 else currentSpeaker
            val startMs = st.bg ?: 0
            // A missing end time falls back to the start time, then to 0. A value of 0 makes
            // reportSegmentToServer use the current recording time instead.
            val endMs = st.ed ?: st.bg ?: 0
            reportSegmentToServer(text, reportSpeaker, startMs, endMs)
            callback.onTCAudioRecordAsrFinalResult(map)
            // 段已确定，下个 st 帧即为下一段
            displayResultIndex++
            // 新段重新判断说话人
            speakerConfirmed = false
        } else {
            // 暂不上报：缓存中间结果，由 reportPendingUnstable 上报
            if (text.isNotBlank()) {
                // Only non-blank text replaces the cache. A blank interim keeps the previous
                // pending segment.
                val reportSpeaker = if (currentSpeaker < 0) 0 else currentSpeaker
                val startMs = st.bg ?: 0
                val endMs = st.ed ?: st.bg ?: 0
                pendingUnstable = PendingUnstable(
                    text = text,
                    speakerId = reportSpeaker,
                    startMs = startMs,
                    endMs = endMs
                )
            }
            // The temporary callback receives the whole shared map, not just this segment.
            callback.onTCAudioRecordAsrTempResult(map)
        }
    }

    /**
     * Server times are shifted by wsOffsetMs. For example, with an offset of 5000, start 1200 and
     * end 3400 become 6200 and 8400. With an end of 0 and recording at 9000, the end becomes 9000
     * - 5000 + 5000 = 9000, raised to at least the start.
     */
    private fun reportSegmentToServer(text: String, speakerId: Int, startMs: Int, endMs: Int) {
        // 尚无 recordingId 时不上报
        if (AudioRecordDataManager.recordingId <= 0) return
        val offset = wsOffsetMs.toInt()
        val startTime = (startMs + offset).coerceAtLeast(0)
        val endTime = ((if (endMs <= 0) AudioRecordManager.getRecordMillSeconds().toInt() - offset else endMs) + offset).coerceAtLeast(startTime)

        val words = listOf(
            mapOf("startMs" to startTime, "endMs" to endTime, "word" to text)
        )

        // The whole segment is uploaded as one word entry that spans the shifted start and end.
        AsrTransferReporter.enqueueSegmentUpload(
            text,
            speakerId,
            startTime,
            endTime,
            words,
            TAG
        )
    }

    // ======================== DTO ========================

    data class IflyEnvelope(
        @SerializedName("action") val action: String? = null,
        @SerializedName("msg_type") val msgType: String? = null,
        @SerializedName("res_type") val resType: String? = null,
        @SerializedName("code") val code: String? = null,
        @SerializedName("desc") val desc: String? = null,
        @SerializedName("sid") val sid: String? = null,
    )

    /**
     * handleMessage reads only data from this type. Control fields are taken from IflyEnvelope.
     */
    data class IflyMessage(
        @SerializedName("msg_type") val msgType: String? = null,
        @SerializedName("res_type") val resType: String? = null,
        @SerializedName("data") val data: IflyData? = null,
    )

    /**
     * Data, cn, st, rt, ws and cw nest in that order, matching the reply JSON. parseAndDispatch
     * returns or skips wherever a level is null.
     */
    data class IflyData(
        @SerializedName("seg_id") val segId: Int? = null,
        @SerializedName("cn") val cn: IflyCN? = null,
        @SerializedName("ls") val ls: Boolean? = null,
    )

    data class IflyCN(
        @SerializedName("st") val st: IflyST? = null,
    )

    /**
     * bg and ed are server-side segment times that reportSegmentToServer shifts by wsOffsetMs.
     * When type is null, the frame is treated as interim.
     */
    data class IflyST(
        @SerializedName("rt") val rt: List<IflyRT>? = null,
        @SerializedName("bg") val bg: Int? = null,
        @SerializedName("ed") val ed: Int? = null,
        @SerializedName("type") val type: String? = null,
    )

    data class IflyRT(
        @SerializedName("ws") val ws: List<IflyWS>? = null,
    )

    data class IflyWS(
        @SerializedName("cw") val cw: List<IflyCW>? = null,
        @SerializedName("wb") val wb: Int? = null,
        @SerializedName("we") val we: Int? = null,
    )

    /**
     * w is the word text, wp the word kind that controls joining, and rl a one-based speaker
     * number sent as a string.
     */
    data class IflyCW(
        @SerializedName("w") val w: String? = null,
        @SerializedName("wp") val wp: String? = null,
        @SerializedName("rl") val rl: String? = null,
        @SerializedName("lg") val lg: String? = null,
    )
}
