/*
 * Records one hold-to-talk utterance to an m4a file in the cache directory while reporting live
 * loudness, then uploads that file for sentence recognition. start resets the shared state, opens
 * an Mp4AacEncoder on a new file and only then starts the microphone. Each 1280-byte PCM chunk is
 * encoded, turned into an RMS amplitude and a debounced silence flag. stop must come before
 * recognize: it stops the microphone and keeps the file only if encoding finished and PCM arrived.
 * recognize deletes the file whether or not it succeeds.
 */
package com.lorretia.app.ui.home.dada.voice

import android.annotation.SuppressLint
import android.content.Context
import com.lorretia.app.http.kSentenceRecognitionApi
import com.lorretia.app.ui.audio.asr.MicPcmSource
import com.lorretia.app.utils.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import kotlin.math.sqrt

/**
 * "长按说话"的轻量录音控制器。
 *
 * - 依赖 [MicPcmSource] 采集麦克风 PCM
 * - 直接把 1280B 一块的 PCM 喂给 [Mp4AacEncoder]，在 [start] 到 [stop] 期间录一份完整 m4a
 * - 实时计算 RMS 振幅（[onAmplitude]）+ 静音段判定（[onSpeakingChanged]）
 * - [recognize] 协程挂起，返回识别文本；上传后删除本地文件
 *
 * 调用方约定：
 * 1. 调用 [start] 开始录音，并观察 [onAmplitude]/[onSpeakingChanged]
 * 2. 结束时调用 [stop]，返回的文件交给协程 [recognize] 识别
 */
class HoldToTalkAsrController(private val appContext: Context) {

    companion object {
        private const val TAG = "HoldToTalkAsr"
        private val MULTIPART_TEXT = "text/plain".toMediaType()
    }

    /**
     * Together with outputFile, non-null only between a successful start and the next stop or
     * restart.
     */
    private var encoder: Mp4AacEncoder? = null
    private var outputFile: File? = null
    /**
     * Written on the PCM callback path and read in finalizeEncoder, so it tells whether any chunk
     * reached the encoder.
     */
    @Volatile private var hasPcm: Boolean = false

    var onAmplitude: ((Float) -> Unit)? = null
    var onSpeakingChanged: ((Boolean) -> Unit)? = null

    /** 静音阈值（dB）。 */
    private val silenceDb = -55f
    /** 状态切换需要持续的时长（避免抖动）。 */
    private val silenceDebounceMs = 80L

    @Volatile private var lastSilent = true
    /**
     * Time the current state first disagreed with lastSilent; 0 means no flip is pending.
     */
    @Volatile private var pendingFlipSinceMs: Long = 0L

    /**
     * The sink runs once per chunk, in this order: encode, compute amplitude, report it, update
     * the silence state.
     */
    private val micPcmSource = MicPcmSource(
        1280,
        sink = { pcm: ByteArray ->
            feedEncoder(pcm)
            val amp = computeAmplitude(pcm)
            onAmplitude?.invoke(amp)
            evaluateSilence(amp)
        }
    )

    /** 启动麦克风 + 把 PCM 同步喂到 m4a 编码器。 */
    @SuppressLint("MissingPermission")
    fun start() {
        // Drops any unfinished previous recording and deletes its file, so a repeated start leaves
        // no stray file.
        closeEncoderQuietly()
        hasPcm = false
        lastSilent = true
        pendingFlipSinceMs = 0L

        val baseDir = File(appContext.cacheDir, "hold_to_talk").also { if (!it.exists()) it.mkdirs() }
        val target = File(baseDir, "ht_${System.currentTimeMillis()}.m4a")
        try {
            val newEnc = Mp4AacEncoder(target)
            newEnc.start()
            encoder = newEnc
            outputFile = target
        } catch (e: Exception) {
            LogUtils.w(TAG, "open m4a encoder failed: ${e.message}")
            closeEncoderQuietly()
            // The microphone is not started, so a later stop returns null.
            return
        }

        micPcmSource.start()
    }

    /**
     * 停止录音 + finalize m4a 文件。返回的 [File] 可能为 null（未录到 PCM 或编码器停止失败）。
     * 调用方可直接拿它交给 [recognize]。
     */
    fun stop(): File? {
        // finalizeEncoder still runs when stopping the microphone throws.
        try { micPcmSource.stop() } catch (_: Exception) {}
        return finalizeEncoder()
    }

    /**
     * 把录到的 m4a 上传给后端识别接口。
     * 在 IO 线程执行；无论结果如何，结束后删除本地文件。
     *
     * @return 识别出的文本，失败/空/异常统一返回空串。
     */
    suspend fun recognize(file: File, language: String = "zh-cn"): String =
        withContext(Dispatchers.IO) {
            // A null or deleted file from stop never reaches the API; the result is an empty
            // string.
            if (!file.exists() || file.length() <= 0L) {
                LogUtils.w(TAG, "recognize: empty file, skip")
                return@withContext ""
            }
            try {
                val filePart = file.asRequestBody("audio/mp4".toMediaType())
                val multipart = MultipartBody.Part.createFormData("file", file.name, filePart)
                val format = "m4a".toRequestBody(MULTIPART_TEXT)
                val lang = language.toRequestBody(MULTIPART_TEXT)

                val response = kSentenceRecognitionApi.sentenceRecognition(multipart, format, lang)
                // A code of "0" counts as success; a null data or result gives an empty string.
                if (response.code == "0") {
                    val text = response.data?.result.orEmpty()
                    LogUtils.i(TAG, "recognize ok len=${text.length} fileSize=${file.length()}")
                    text
                } else {
                    LogUtils.w(TAG, "recognize fail code=${response.code} msg=${response.msg}")
                    ""
                }
            } catch (e: Exception) {
                LogUtils.w(TAG, "recognize exception: ${e.message}")
                ""
            } finally {
                // Runs after every outcome, including an exception, so a file passed here cannot
                // be reused.
                try { if (file.exists()) file.delete() } catch (_: Exception) {}
            }
        }

    // ---- 内部 -------------------------------------------------------------

    private fun feedEncoder(pcm: ByteArray) {
        val enc = encoder ?: return
        try {
            enc.feedPcm(pcm)
            hasPcm = true
        } catch (e: Exception) {
            LogUtils.w(TAG, "feedEncoder fail: ${e.message}")
        }
    }

    private fun finalizeEncoder(): File? {
        val finalizing = encoder
        val target = outputFile
        // Fields are cleared before stopping, so a second stop finds null and returns null.
        encoder = null
        outputFile = null
        if (finalizing == null || target == null) return null

        val finalized = try {
            finalizing.stop()
        } catch (e: Exception) {
            LogUtils.w(TAG, "encoder.stop fail: ${e.message}")
            false
        }
        // For example, a release that came before the first chunk leaves hasPcm false, so the file
        // is deleted and null is returned.
        if (!finalized || !hasPcm || target.length() <= 0L) {
            try { target.delete() } catch (_: Exception) {}
            return null
        }
        return target
    }

    private fun closeEncoderQuietly() {
        try { encoder?.stop() } catch (_: Exception) {}
        try { outputFile?.delete() } catch (_: Exception) {}
        encoder = null
        outputFile = null
    }

    /** 计算 16-bit little-endian PCM 的 RMS 振幅，归一化到 0..1。 */
    private fun computeAmplitude(pcm: ByteArray): Float {
        // A trailing odd byte is ignored by the loop below.
        if (pcm.size < 2) return 0f
        var sumSq = 0.0
        var samples = 0
        var i = 0
        while (i + 1 < pcm.size) {
            val lo = pcm[i].toInt() and 0xFF
            val hi = pcm[i + 1].toInt()
            // toShort keeps only the low 16 bits, so sign extension from hi is harmless; bytes
            // 0x00, 0x80 give -32768.
            val sample = ((hi shl 8) or lo).toShort().toDouble()
            sumSq += sample * sample
            samples++
            i += 2
        }
        if (samples == 0) return 0f
        val rms = sqrt(sumSq / samples)
        // 16-bit 满值 32768，归一化到 [0, 1]
        return (rms / 32768.0).toFloat().coerceIn(0f, 1f)
    }

    private fun evaluateSilence(amp: Float) {
        // Example: amplitude 0.001 gives -60 dB, below -55, so silent; 0.01 gives -40 dB, so not
        // silent.
        val db = if (amp <= 0f) -120f else (20f * kotlin.math.log10(amp.toDouble())).toFloat()
        val silent = db < silenceDb
        // Any chunk that matches the settled state cancels a pending flip, so the change must hold
        // across consecutive chunks.
        if (silent == lastSilent) {
            pendingFlipSinceMs = 0L
            return
        }
        val now = System.currentTimeMillis()
        // The first disagreeing chunk only starts the timer; the flip happens on a later chunk at
        // least 80 ms after it.
        if (pendingFlipSinceMs == 0L) {
            pendingFlipSinceMs = now
            return
        }
        if (now - pendingFlipSinceMs < silenceDebounceMs) return

        lastSilent = silent
        pendingFlipSinceMs = 0L
        // The callback receives the newly settled silent flag, so true means silence began.
        onSpeakingChanged?.invoke(silent)
    }
}
