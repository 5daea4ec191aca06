/*
 * Runs one recording session at a time as a process-wide singleton. start creates the AAC file and
 * recorder, starts the counting timer and matching service notification, then opens live
 * transcription; pause, resume and stop move these parts together. Transcription takes either
 * microphone PCM, sent to a Tencent or iFlytek WebSocket engine chosen by language, or, for
 * internal recording, playback audio captured through a MediaProjection on a background thread and
 * sent to a separate Tencent client. Engine results pass through one proxy to the current
 * AsrCallback, and beginFinishOnce lets only its first caller get true until reset.
 */
package com.lorretia.app.ui.audio.service

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioPlaybackCaptureConfiguration
import android.media.AudioRecord
import android.media.projection.MediaProjection
import android.os.Build
import com.lorretia.app.App
import com.lorretia.app.ui.audio.AudioRecordAsrGate
import com.lorretia.app.ui.audio.AudioRecordConfig
import com.lorretia.app.ui.audio.asr.AsrCallback
import com.lorretia.app.ui.audio.asr.AsrEngine
import com.lorretia.app.ui.audio.asr.AsrEngineSelector
import com.lorretia.app.ui.audio.asr.AsrNotificationUtils
import com.lorretia.app.ui.audio.asr.AsrServerTimeStore
import com.lorretia.app.ui.audio.asr.AsrTextData
import com.lorretia.app.ui.audio.asr.MSIflyWebSocketAsrManager
import com.lorretia.app.ui.audio.asr.MSTencentWebSocketAsrManager
import com.lorretia.app.ui.audio.asr.MicPcmSource
import com.lorretia.app.ui.audio.data.AsrWebSocketHealthAccumulator
import com.lorretia.app.ui.audio.data.AudioRecordDataManager
import com.lorretia.app.ui.audio.internal.TencentCloudAsrWebSocketClient
import com.lorretia.app.ui.audio.record.RecorderAac
import com.lorretia.app.ui.audio.timer.AudioRecordCountingTimer
import com.lorretia.app.ui.audio.view.SoundWaveManager
import com.lorretia.app.utils.LogUtils
import com.lorretia.app.utils.UserPrefs
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 录音引擎（单例）：音频文件（[RecorderAac]）、计时（[AudioRecordCountingTimer]）、波形（[SoundWaveManager]）、
 * 前台服务通知，以及实时转写（麦克风 PCM [MicPcmSource] -> [AsrEngineSelector] 选出的 WebSocket 引擎；
 * 内录时为 MediaProjection 采集 -> [TencentCloudAsrWebSocketClient]）。
 */
object AudioRecordManager {
    private const val TAG = "AudioRecordManager"

    /** 转写结果回调（录音页设置，离开时置空） */
    @Volatile
    var asrCallback: AsrCallback? = null

    /** 每次计时更新（毫秒）回调，主线程 */
    var onTimeUpdate: ((Long) -> Unit)? = null

    /**
     * Non-null only between a successful start and stop.
     */
    private var recorder: RecorderAac? = null
    private val timer = AudioRecordCountingTimer()
    private var micPcmSource: MicPcmSource? = null
    /**
     * A single startAsr call sets at most one of tencentAsr, iflyAsr and internalAsr; stopAsr
     * clears all three.
     */
    private var tencentAsr: MSTencentWebSocketAsrManager? = null
    private var iflyAsr: MSIflyWebSocketAsrManager? = null
    private var internalAsr: TencentCloudAsrWebSocketClient? = null
    /**
     * The capture thread reads this as its loop condition, hence volatile; setting it to null is
     * how stopInternalCapture ends the loop.
     */
    @Volatile
    private var internalCapture: AudioRecord? = null
    private var internalCaptureThread: Thread? = null
    private var mediaProjection: MediaProjection? = null

    @Volatile
    private var isRecording = false

    @Volatile
    private var isPaused = false

    /**
     * Set only by beginFinishOnce; start, stop and resetFinishing clear it.
     */
    private val finishing = AtomicBoolean(false)

    /** 距录音上限 5 分钟时提醒一次 */
    private const val LIMIT_REMIND_BEFORE_MS = 5 * 60 * 1000L
    /**
     * Reset on each start, so the limit notification fires at most once per recording.
     */
    private var limitReminded = false

    /** Forwards engine results to whichever screen is listening now. */
    private val callbackProxy = object : AsrCallback {
        override fun onTCAudioRecordAsrTempResult(tempResult: Map<String, AsrTextData>) {
            asrCallback?.onTCAudioRecordAsrTempResult(tempResult)
        }

        override fun onTCAudioRecordAsrFinalResult(finalResult: Map<String, AsrTextData>) {
            asrCallback?.onTCAudioRecordAsrFinalResult(finalResult)
        }

        override fun onTCAudioRecordAsrFail(message: String) {
            asrCallback?.onTCAudioRecordAsrFail(message)
        }
    }

    /**
     * The listener is registered once, on first use of the object, and serves every later
     * recording.
     */
    init {
        timer.setOnTimeUpdateListener(object : AudioRecordCountingTimer.OnTimeUpdateListener {
            override fun onTimeUpdate(millis: Long) {
                AudioRecordDataManager.audioDuration = millis
                if (AudioRecordDataManager.isInternalRecord()) {
                    // Seconds are truncated: 61,999 ms shows as 61 s.
                    InternalRecordForegroundService.updateRecordingTime((millis / 1000).toInt())
                } else {
                    AudioRecordForegroundService.updateRecordingTime((millis / 1000).toInt())
                }
                // Example: with maxMills at 3,600,000, the first tick at or past 3,300,000 ms
                // sends the reminder. A maxMills under five minutes makes the threshold negative,
                // so the first tick sends it.
                if (!limitReminded && millis >= AudioRecordDataManager.maxMills - LIMIT_REMIND_BEFORE_MS) {
                    limitReminded = true
                    AsrNotificationUtils.sendRecordingLimitNotification(App.instance)
                }
                onTimeUpdate?.invoke(millis)
            }
        })
    }

    fun getRecordMillSeconds(): Long = timer.getCurrentTime()

    fun isServiceRecording(): Boolean = isRecording && !isPaused

    fun isServicePaused(): Boolean = isRecording && isPaused

    fun setMediaProjection(projection: MediaProjection) {
        mediaProjection = projection
        // The projection arrives from the service after start(), so capture begins here.
        if (isRecording && !isPaused && AudioRecordDataManager.isInternalRecord()) {
            startInternalCapture()
        }
    }

    /** 开始录音：录音 id 须已就绪（[AudioRecordDataManager.recordingId]） */
    fun start(context: Context = App.instance) {
        // A second start while recording does nothing, even while paused.
        if (isRecording) {
            LogUtils.w(TAG, "start ignored: already recording")
            return
        }
        val id = AudioRecordDataManager.recordingId
        val dir = File(context.filesDir, "record").apply { mkdirs() }
        // The name joins the recording id and the start time in ms, so two starts for the same id
        // get different files unless they fall in the same millisecond.
        val file = File(dir, "${id}_${System.currentTimeMillis()}.aac")
        AudioRecordDataManager.file = file
        LogUtils.i(TAG, "start id=$id file=${file.absolutePath} type=${AudioRecordDataManager.recordType}")
        val aac = RecorderAac()
        aac.setOnAmplitudeListener { db -> SoundWaveManager.addData(db.toFloat()) }
        // If prepare or start throws, the recorder is released and start returns with isRecording
        // still false, so no timer, service or transcription starts.
        try {
            aac.prepare(file)
            aac.start()
        } catch (e: Exception) {
            LogUtils.e(TAG, "recorder start fail: ${e.message}")
            try { aac.release() } catch (_: Exception) {}
            return
        }
        recorder = aac
        isRecording = true
        isPaused = false
        finishing.set(false)
        limitReminded = false
        AsrNotificationUtils.initNotificationChannel(context)
        SoundWaveManager.reset()
        timer.start()
        AsrWebSocketHealthAccumulator.setRecordingActive(true)
        // Internal recording only calls createNotificationChannel here, while the microphone path
        // calls startAudioRecording on its service.
        if (AudioRecordDataManager.isInternalRecord()) {
            InternalRecordForegroundService.createNotificationChannel(context)
        } else {
            AudioRecordForegroundService.startAudioRecording(context)
        }
        // Transcription starts last. If the quota gate blocks it, recording still runs without
        // text.
        startAsr()
    }

    fun pause() {
        if (!isRecording || isPaused) return
        LogUtils.i(TAG, "pause")
        // isPaused is set before the recorder and timer pause, so isServiceRecording reports false
        // at once.
        isPaused = true
        recorder?.pause()
        timer.pause()
        // Pausing closes the transcription connection and reports pending interim text as final;
        // resume opens a new connection, which passes the quota gate again.
        stopAsr(flush = true)
        if (AudioRecordDataManager.isInternalRecord()) {
            InternalRecordForegroundService.pauseAudioRecording()
        } else {
            AudioRecordForegroundService.pauseAudioRecording()
        }
    }

    fun resume() {
        if (!isRecording || !isPaused) return
        LogUtils.i(TAG, "resume")
        isPaused = false
        recorder?.resume()
        timer.resume()
        startAsr()
        if (AudioRecordDataManager.isInternalRecord()) {
            InternalRecordForegroundService.resumeAudioRecording()
        } else {
            AudioRecordForegroundService.resumeAudioRecording()
        }
    }

    fun stop() {
        if (!isRecording) return
        LogUtils.i(TAG, "stop ms=${getRecordMillSeconds()}")
        // With flush=false, interim text that is not final is not reported; a caller that needs it
        // must call flushPendingAsrTransfer before stop.
        stopAsr(flush = false)
        recorder?.let {
            it.stop()
            it.release()
        }
        recorder = null
        timer.stop()
        isRecording = false
        isPaused = false
        AsrWebSocketHealthAccumulator.setRecordingActive(false)
        AsrServerTimeStore.clearRecordingAnchor()
        SoundWaveManager.reset()
        if (AudioRecordDataManager.isInternalRecord()) {
            InternalRecordForegroundService.stopAudioRecording()
        } else {
            AudioRecordForegroundService.stopAudioRecording()
        }
        // The projection is stopped and dropped, so a later internal recording needs
        // setMediaProjection again before capture can start.
        mediaProjection?.stop()
        mediaProjection = null
        finishing.set(false)
    }

    /** 重新建立转写连接（例如转写失败或切换语言后） */
    fun restartAsr() {
        // Ignored while stopped or paused, since resume reconnects by itself.
        if (!isRecording || isPaused) return
        stopAsr(flush = true)
        startAsr()
    }

    /** 把引擎中尚未定稿的临时结果作为定稿上报 */
    fun flushPendingAsrTransfer() {
        tencentAsr?.reportPendingUnstable()
        iflyAsr?.reportPendingUnstable()
    }

    /** 结束流程只进入一次；返回 false 表示已有结束流程在进行 */
    fun beginFinishOnce(): Boolean = finishing.compareAndSet(false, true)

    fun resetFinishing() {
        finishing.set(false)
    }

    private fun startAsr() {
        // The gate blocks every transcription path, internal included, while recording continues.
        if (AudioRecordAsrGate.isChannelUserZeroQuotaBlocked()) {
            LogUtils.i(TAG, "ASR blocked: channel user with zero quota")
            return
        }
        if (AudioRecordDataManager.isInternalRecord()) {
            // The client starts even without a projection; capture then starts later from
            // setMediaProjection.
            internalAsr = TencentCloudAsrWebSocketClient().also { it.start() }
            if (mediaProjection != null) startInternalCapture()
            return
        }
        val lang = AudioRecordDataManager.asrLanguage
        when (AsrEngineSelector.engineFor(lang)) {
            AsrEngine.TENCENT -> {
                val engine = MSTencentWebSocketAsrManager(callbackProxy)
                tencentAsr = engine
                engine.start()
                // The PCM source is created after the engine starts, so the first buffers already
                // have an engine to receive them.
                micPcmSource = MicPcmSource { pcm -> engine.sendPcm(pcm) }.also { it.start() }
                notifyIfMicBusy()
            }
            AsrEngine.IFLY -> {
                val engine = MSIflyWebSocketAsrManager(
                    AudioRecordConfig.iflyAppId,
                    AudioRecordConfig.iflyAccessKeyId,
                    AudioRecordConfig.iflyAccessKeySecret,
                    UserPrefs.getUser()?.userId?.toString() ?: "",
                    callbackProxy
                )
                iflyAsr = engine
                engine.start(AsrEngineSelector.iflyLangCode(lang), AsrEngineSelector.iflyRecognizedLanguage(lang))
                micPcmSource = MicPcmSource { pcm -> engine.sendPcm(pcm) }.also { it.start() }
                notifyIfMicBusy()
            }
        }
    }

    /** 麦克风打不开（通话 / 会议占用）时发通知提醒 */
    private fun notifyIfMicBusy() {
        // Checks isRunning right after start: false means the mic could not be opened, while a
        // null source sends nothing.
        if (micPcmSource?.isRunning() == false) {
            AsrNotificationUtils.sendNotification(App.instance)
        }
    }

    private fun stopAsr(flush: Boolean) {
        // The mic and capture stop before the flush and the engine shutdown, so no new audio
        // arrives while the engines close.
        micPcmSource?.stop()
        micPcmSource = null
        stopInternalCapture()
        if (flush) flushPendingAsrTransfer()
        tencentAsr?.stop()
        tencentAsr = null
        iflyAsr?.stop()
        iflyAsr = null
        internalAsr?.stop()
        internalAsr = null
    }

    @SuppressLint("MissingPermission")
    private fun startInternalCapture() {
        val projection = mediaProjection ?: return
        // A running capture returns early, so a second call cannot open a second AudioRecord;
        // playback capture needs Android 10 (Q) or later.
        if (internalCapture != null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return
        // Only media, game and unknown usages are captured; audio with other usages, such as voice
        // calls, is left out.
        val config = AudioPlaybackCaptureConfiguration.Builder(projection)
            .addMatchingUsage(AudioAttributes.USAGE_MEDIA)
            .addMatchingUsage(AudioAttributes.USAGE_GAME)
            .addMatchingUsage(AudioAttributes.USAGE_UNKNOWN)
            .build()
        // 16 kHz mono 16-bit PCM is 32,000 bytes per second, so each 1,280-byte read holds 40 ms,
        // and the 5,120-byte buffer below holds 160 ms.
        val format = AudioFormat.Builder()
            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
            .setSampleRate(16000)
            .setChannelMask(AudioFormat.CHANNEL_IN_MONO)
            .build()
        val record = try {
            AudioRecord.Builder()
                .setAudioFormat(format)
                .setBufferSizeInBytes(1280 * 4)
                .setAudioPlaybackCaptureConfig(config)
                .build()
        } catch (e: Exception) {
            LogUtils.w(TAG, "internal capture open fail: ${e.message}")
            return
        }
        // internalCapture is set after startRecording and before the thread starts, so the loop
        // condition already holds on its first check.
        record.startRecording()
        internalCapture = record
        internalCaptureThread = Thread {
            val buf = ByteArray(1280)
            // This is an identity check, so the loop ends when internalCapture is cleared or
            // replaced, as well as on read errors.
            while (internalCapture === record) {
                val n = try { record.read(buf, 0, buf.size) } catch (e: Exception) { break }
                if (n < 0) break
                // copyOf(n) gives the client its own array, because buf is overwritten by the next
                // read.
                if (n > 0) internalAsr?.sendAudioData(buf.copyOf(n))
            }
        }.apply {
            // As a daemon, this thread does not keep the process alive by itself.
            isDaemon = true
            name = "InternalCapture-loop"
            start()
        }
    }

    private fun stopInternalCapture() {
        val record = internalCapture ?: return
        // Clearing the field first ends the loop; join waits at most 500 ms before the record is
        // stopped and released.
        internalCapture = null
        try { internalCaptureThread?.join(500) } catch (_: InterruptedException) {}
        internalCaptureThread = null
        try { record.stop() } catch (_: Exception) {}
        try { record.release() } catch (_: Exception) {}
    }
}
