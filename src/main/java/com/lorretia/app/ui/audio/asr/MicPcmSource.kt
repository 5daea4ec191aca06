/*
 * Captures 16 kHz mono 16-bit PCM and passes fixed-size chunks to sink from a background daemon
 * thread. start sizes the buffer, opens VOICE_RECOGNITION and falls back to MIC, starts recording,
 * then sets running and spawns the read loop. stop clears running, waits briefly for the loop,
 * then stops and releases the AudioRecord, so start can open it again. The running flag is the
 * only signal shared between the caller's thread and the loop. The default 1280-byte chunk is 640
 * samples, which is 40 ms at 16 kHz.
 */
package com.lorretia.app.ui.audio.asr

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder

import com.lorretia.app.utils.LogUtils

/**
 * 基于 Android [AudioRecord] 单轨采集 16kHz/mono/int16 原始 PCM 的轻封装。
 *
 * 设计要点：
 * - 构造时不占用 AudioRecord；调用 [start] 才真正开录
 * - 采集循环跑在独立 daemon 线程，每读一帧回调 [sink]
 * - VOICE_RECOGNITION 首选；若打开失败再降级 MIC
 * - [stop] 幂等：多次调用无副作用；调用后可再次 [start]
 * - 不做任何消息组装 / UI 联动：只负责"录一帧 → 推回调"
 *
 * [sink] 在采集线程回调，调用方自行派发 UI / 网络线程。
 */
class MicPcmSource(
  private val chunkBytes: Int = 1280,
  private val sink: (ByteArray) -> Unit
) {

  /**
   * Volatile so the loop thread sees the false written by stop on another thread and exits.
   */
  @Volatile private var running: Boolean = false
  private var record: AudioRecord? = null
  private var loopThread: Thread? = null

  @SuppressLint("MissingPermission")
  private fun tryOpen(source: Int, bufferSize: Int): AudioRecord? {
    return try {
      val ar = AudioRecord(
        source,
        SAMPLE_RATE,
        AudioFormat.CHANNEL_IN_MONO,
        AudioFormat.ENCODING_PCM_16BIT,
        bufferSize
      )
      // An AudioRecord can be constructed without throwing yet stay uninitialized, so the state is
      // checked and the object is released on failure.
      if (ar.state == AudioRecord.STATE_INITIALIZED) {
        LogUtils.i(TAG, "AudioRecord opened: source=$source bufferSize=$bufferSize")
        ar
      } else {
        LogUtils.w(TAG, "AudioRecord(source=$source) state != INITIALIZED")
        try { ar.release() } catch (_: Exception) {}
        null
      }
    } catch (e: Exception) {
      LogUtils.w(TAG, "AudioRecord ctor fail (source=$source): ${e.message}")
      null
    }
  }

  fun isRunning(): Boolean = running

  /**
   * 需要调用方在授权 RECORD_AUDIO 之后再 start（自身不做权限校验）。
   */
  @SuppressLint("MissingPermission")
  fun start() {
    // A second start while running is ignored, so only one loop and one AudioRecord exist at a
    // time.
    if (running) return
    val minBuf = AudioRecord.getMinBufferSize(
      SAMPLE_RATE,
      AudioFormat.CHANNEL_IN_MONO,
      AudioFormat.ENCODING_PCM_16BIT
    )
    if (minBuf == AudioRecord.ERROR || minBuf == AudioRecord.ERROR_BAD_VALUE) {
      LogUtils.w(TAG, "AudioRecord.getMinBufferSize fail: $minBuf")
      return
    }
    // With the default 1280-byte chunk this asks for at least 5120 bytes; a larger platform
    // minimum wins.
    val bufferSize = maxOf(minBuf, chunkBytes * 4)

    // source 优先级：VOICE_RECOGNITION(6) → MIC(1)
    val ar = tryOpen(MediaRecorder.AudioSource.VOICE_RECOGNITION, bufferSize)
      ?: tryOpen(MediaRecorder.AudioSource.MIC, bufferSize)
    if (ar == null) {
      LogUtils.w(TAG, "All AudioRecord sources failed; ASR PCM unavailable")
      return
    }
    try {
      ar.startRecording()
    } catch (e: Exception) {
      LogUtils.w(TAG, "startRecording fail: ${e.message}")
      try { ar.release() } catch (_: Exception) {}
      return
    }
    // record and running are set only after startRecording succeeds, so a failed start leaves
    // nothing for stop to release.
    record = ar
    running = true
    loopThread = Thread {
      // One buffer is allocated per loop and reused for every read.
      val buf = ByteArray(chunkBytes)
      while (running) {
        val n = try {
          ar.read(buf, 0, buf.size)
        } catch (e: Exception) {
          LogUtils.w(TAG, "read fail: ${e.message}")
          // Breaking here leaves running true, so start returns early until stop is called.
          break
        }
        // Zero or negative read results deliver nothing to sink; a negative error code ends the loop.
        if (n < 0) {
          LogUtils.w(TAG, "read error: $n")
          break
        }
        if (n > 0) {
          // 必须 copy：sink 可能跨线程异步处理，下一轮会覆写 buf
          sink(buf.copyOf(n))
        }
      }
    }.apply {
      // A daemon thread does not keep the process alive if stop is never called.
      isDaemon = true
      name = "MicPcmSource-loop"
      start()
    }
  }

  fun stop() {
    running = false
    try {
      // Waits at most 500 ms for the loop to see the cleared flag before the recorder is stopped.
      loopThread?.join(500)
    } catch (_: InterruptedException) {
    }
    loopThread = null
    // Stop and release are each wrapped separately, so a failing stop still lets release run.
    record?.let { ar ->
      try { ar.stop() } catch (_: Exception) {}
      try { ar.release() } catch (_: Exception) {}
    }
    record = null
  }

  companion object {
    private const val TAG = "MicPcmSource"
    private const val SAMPLE_RATE = 16000
  }
}
