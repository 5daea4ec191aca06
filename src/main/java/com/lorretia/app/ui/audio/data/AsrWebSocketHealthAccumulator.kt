/*
 * Tracks ASR WebSocket health during a recording: the seconds spent disconnected and the number of
 * reconnects. A disconnect segment opens with beginDisconnectIfNeeded and closes with
 * finalizeDisconnectSegment. Each change to the counters is written to the cache entry of
 * AudioRecordDataManager.recordingId. setRecordingActive controls whether segments can open and
 * reconnects are counted, and turning it off closes any open segment.
 */
package com.lorretia.app.ui.audio.data

/**
 * 录音期间 ASR WebSocket 健康度累计（断线秒数、重连次数），供结束上传与离线落库快照使用。
 * 每次变化后通过 [AudioRecordCacheManager.updateAsrHealthSnapshot] 写入当前录音 id 的缓存；
 * 可通过 [restoreFromCache] 恢复同一 id 已落盘的累计值。
 */
object AsrWebSocketHealthAccumulator {

    @Volatile
    private var disconnectStartMs: Long? = null

    @Volatile
    var accumulatedDisconnectedSeconds: Long = 0L
        private set

    @Volatile
    var sessionReconnectCount: Int = 0
        private set

    @Volatile
    private var recordingActive = false

    private fun persistSnapshot() {
        val recordingId = AudioRecordDataManager.recordingId
        // A non-positive id means there is no current recording, so nothing is written.
        if (recordingId <= 0) return
        AudioRecordCacheManager.updateAsrHealthSnapshot(
            id = recordingId,
            asrDisconnectedSec = accumulatedDisconnectedSeconds,
            asrReconnectCount = sessionReconnectCount,
        )
    }

    /** 录音中记录断线开始时间；已处于断线段时不覆盖 */
    fun beginDisconnectIfNeeded() {
        if (!recordingActive) return
        if (disconnectStartMs == null) {
            disconnectStartMs = System.currentTimeMillis()
        }
    }

    /**
     * 结束当前断线段：把该段断线时长（秒）并入累计并落盘。
     */
    fun finalizeDisconnectSegment() {
        val start = disconnectStartMs ?: return
        disconnectStartMs = null
        // Integer division drops the remainder, so a 1999 ms gap adds 1 second and an 800 ms gap
        // adds none, but the snapshot is still persisted.
        val sec = (System.currentTimeMillis() - start) / 1000L
        if (sec > 0L) {
            accumulatedDisconnectedSeconds += sec
        }
        persistSnapshot()
    }

    /** 录音中发生重连时计数加一并落盘 */
    fun onReconnectScheduled() {
        if (!recordingActive) return
        sessionReconnectCount += 1
        persistSnapshot()
    }

    fun reset() {
        accumulatedDisconnectedSeconds = 0L
        sessionReconnectCount = 0
        disconnectStartMs = null
        persistSnapshot()
    }

    /** 从缓存恢复该录音 id 此前已落盘的 ASR 健康累计 */
    fun restoreFromCache(recordingId: Int) {
        val cache = AudioRecordCacheManager.get(recordingId) ?: return
        accumulatedDisconnectedSeconds = cache.asrDisconnectedAccumulatedSeconds
        sessionReconnectCount = cache.asrWebSocketReconnectCount
        // Clearing the open segment means time before the restore is never counted; this method
        // persists nothing.
        disconnectStartMs = null
    }

    fun setRecordingActive(active: Boolean) {
        recordingActive = active
        if (!active) {
            // finalizeDisconnectSegment does not check recordingActive, so it still closes and
            // persists the open segment after the flag goes false.
            finalizeDisconnectSegment()
        }
    }
}
