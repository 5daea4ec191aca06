/*
 * Keeps a server clock for ASR recording. HTTP responses and the time model update a global cache
 * of the latest server timestamp strings. resolveServerSeconds fetches server seconds once, pairs
 * them with the monotonic clock as a recording anchor, and advances that anchor on later calls.
 * Callers that arrive during a fetch share one request through deferreds guarded by a lock.
 * clearRecordingAnchor drops the anchor, bumps a generation so an in-flight fetch discards its
 * result, and wakes waiters with null.
 */
package com.lorretia.app.ui.audio.asr

import android.os.SystemClock
import com.lorretia.app.http.entity.AsrServerTimeEntity
import com.lorretia.app.http.kApiService
import com.lorretia.app.utils.LogUtils
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.Response
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * ASR 服务端时间锚点管理。
 *
 * 两套时间来源：
 * - **HTTP Header 缓存**（`timestampMillis` / `timestampSeconds`）：全局共享。
 * - **录音启动锚点**（[resolveServerSeconds]）：基于单调钟递进。
 */
object AsrServerTimeStore {

    private const val TAG = "AsrServerTimeStore"

    /** 录音启动锚点。 */
    internal data class RecordingAnchor(val serverSeconds: Int, val monoAnchorMs: Long)

    // --- HTTP Header 全局缓存（仅 updateFromHeaders / updateFromModel 写入） ---

    @Volatile
    private var timestampMillis: String? = null
    @Volatile
    private var timestampSeconds: String? = null

    // --- 录音启动锚点 ---

    @Volatile
    private var recordingAnchor: RecordingAnchor? = null
    private val lock = Any()

    /**
     * Waiters for the running fetch, touched only under lock; each is completed once, either by
     * the fetch or by clearRecordingAnchor.
     */
    private val pendingDeferreds = mutableListOf<CompletableDeferred<Int?>>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * True while a fetch runs, so only the first caller launches one; generation is bumped by each
     * clear and captured by each fetch.
     */
    private var isEstablishing = false
    private var generation = 0

    // ----- Header 时间更新 -----

    fun updateFromHeaders(response: Response) {
        // Empty or missing headers leave the previous cached value in place.
        response.header("X-Server-Timestamp")?.let { if (it.isNotEmpty()) timestampMillis = it }
        response.header("X-Server-Timestamp-Seconds")?.let { if (it.isNotEmpty()) timestampSeconds = it }
    }

    fun updateFromModel(model: AsrServerTimeEntity) {
        model.serverTimestamp?.let { timestampMillis = it.toString() }
        model.serverTimestampSeconds?.let { timestampSeconds = it.toString() }
    }

    // ----- 录音锚点 API -----

    /**
     * 返回当前服务端秒数（基于单调钟递进）。
     *
     * 并发合并：第一个调用者发起请求并等待返回，后续并发调用者挂起等待同一结果。
     *
     * @return 当前服务端秒数；等待期间锚点被清除时为 null。
     */
    suspend fun resolveServerSeconds(): Int? {
        // Lock-free fast path: once an anchor exists, the result comes only from the monotonic
        // clock.
        recordingAnchor?.let { return currentServerSeconds(it) }

        val deferred = CompletableDeferred<Int?>()
        var fetchGeneration = 0
        val shouldFetch = synchronized(lock) {
            // double-check
            recordingAnchor?.let { return currentServerSeconds(it) }
            pendingDeferreds.add(deferred)
            if (isEstablishing) {
                false
            } else {
                isEstablishing = true
                // Remembers which generation this fetch belongs to, so a clear during the request
                // can be detected.
                fetchGeneration = generation
                true
            }
        }

        if (shouldFetch) {
            scope.launch {
                val serverSec = fetchServerSeconds()
                // The monotonic mark is taken after the response arrives, so request latency is
                // not added on top of the server time.
                val anchor = RecordingAnchor(serverSec, SystemClock.elapsedRealtime())
                val deferreds: List<CompletableDeferred<Int?>>
                synchronized(lock) {
                    // A clear happened meanwhile: its waiters already got null, and a newer fetch
                    // may be running, so this result is dropped.
                    if (generation != fetchGeneration) return@launch
                    recordingAnchor = anchor
                    isEstablishing = false
                    deferreds = pendingDeferreds.toList()
                    pendingDeferreds.clear()
                }
                val result = currentServerSeconds(anchor)
                // Completed outside the lock; every waiter receives the same value.
                deferreds.forEach { it.complete(result) }
            }
        }

        return deferred.await()
    }

    /**
     * 清除录音锚点，并以 null 唤醒所有等待者。
     */
    fun clearRecordingAnchor() {
        synchronized(lock) {
            recordingAnchor = null
            isEstablishing = false
            generation++
            for (d in pendingDeferreds) {
                d.complete(null)
            }
            pendingDeferreds.clear()
        }
    }

    // ----- 查询 -----

    private fun cachedGlobalServerSeconds(): Int? =
        timestampSeconds?.toIntOrNull()

    private fun currentServerSeconds(anchor: RecordingAnchor): Int {
        // Example: serverSeconds 1000 anchored at mono 5000 ms, now 7900 ms, gives elapsed 2
        // (truncated), result 1002.
        val elapsedSec = (SystemClock.elapsedRealtime() - anchor.monoAnchorMs) / 1000L
        // A negative elapsed time, possible with an anchor marked in the future, counts as zero.
        return anchor.serverSeconds + elapsedSec.coerceAtLeast(0L).toInt()
    }

    private fun fallbackServerSeconds(reason: String): Int {
        cachedGlobalServerSeconds()?.let { sec ->
            LogUtils.w(TAG, "ASR 时间锚点：$reason，使用 Header 缓存 serverSec=$sec")
            return sec
        }
        // Last resort is device wall-clock seconds.
        val sec = (System.currentTimeMillis() / 1000L).toInt()
        LogUtils.w(TAG, "ASR 时间锚点：$reason，回退本地时间 serverSec=$sec")
        return sec
    }

    private suspend fun fetchServerSeconds(): Int {
        return try {
            val result = kApiService.asrServerTime()
            val data = result.data
            val serverSec = data?.serverTimestampSeconds
            // Only code "0" with non-null seconds counts as success; anything else falls back.
            if (result.code == "0" && data != null && serverSec != null) {
                updateFromModel(data)
                val sec = serverSec.toInt()
                LogUtils.i(TAG, "ASR 时间锚点：serverTime 接口 serverSec=$sec")
                sec
            } else {
                fallbackServerSeconds("serverTime 业务失败 code=${result.code}")
            }
        } catch (e: Exception) {
            // Any exception also falls back, so the fetch always yields a number.
            fallbackServerSeconds("serverTime 请求异常: ${e.message}")
        }
    }

    /** 格式化服务端时间字符串。 */
    fun utcString(serverSeconds: Int): String {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
        // Formats in the device default time zone, with a numeric offset such as +0800.
        format.timeZone = TimeZone.getDefault()
        // Multiplied as Long so large second values don't overflow Int.
        return format.format(Date(serverSeconds * 1000L))
    }

    // ----- 测试辅助 -----

    internal fun currentServerSecondsForTest(serverSeconds: Int, monoAnchorMs: Long): Int =
        currentServerSeconds(RecordingAnchor(serverSeconds, monoAnchorMs))

    internal fun setRecordingAnchorServerSecForTest(value: Int?) {
        // Writes the anchor directly, without taking the lock, changing generation, or waking
        // waiters; the monotonic mark is the current time.
        recordingAnchor = value?.let { RecordingAnchor(it, SystemClock.elapsedRealtime()) }
    }

    internal fun getRecordingAnchorServerSecForTest(): Int? = recordingAnchor?.serverSeconds
}
