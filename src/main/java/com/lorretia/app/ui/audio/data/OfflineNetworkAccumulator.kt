/*
 * Tracks offline time during recording as at most one open segment plus a running total in
 * seconds. Closing a segment adds its whole seconds and persists the total under the current
 * recording id.
 */
package com.lorretia.app.ui.audio.data

/**
 * 录音期间无网络时长累计（秒），供结束上传与离线落库快照使用。
 * 每次变化后通过 [AudioRecordCacheManager.updateOfflineSnapshot] 写入当前录音 id 的缓存。
 */
object OfflineNetworkAccumulator {

    @Volatile
    private var offlineStartMs: Long? = null

    @Volatile
    var accumulatedSeconds: Long = 0L
        private set

    private fun persistSnapshot() {
        val recordingId = AudioRecordDataManager.recordingId
        // Ids of zero or below are skipped, so nothing is cached before a recording id exists.
        if (recordingId <= 0) return
        AudioRecordCacheManager.updateOfflineSnapshot(recordingId, accumulatedSeconds)
    }

    /** 录音中断网时记录离线开始时间；已处于离线段时不覆盖 */
    fun beginSegmentIfNeeded() {
        if (offlineStartMs == null) {
            offlineStartMs = System.currentTimeMillis()
        }
    }

    /** 结束当前离线段：把该段时长（秒）并入累计并落盘 */
    fun finalizeSegment() {
        val start = offlineStartMs ?: return
        offlineStartMs = null
        // Integer division drops the remainder: a 1.9 s gap adds 1 s, and a 0.8 s gap adds
        // nothing.
        val sec = (System.currentTimeMillis() - start) / 1000L
        if (sec > 0L) {
            accumulatedSeconds += sec
        }
        persistSnapshot()
    }

    fun reset() {
        accumulatedSeconds = 0L
        offlineStartMs = null
    }

    /** 从缓存恢复该录音 id 此前已落盘的离线累计 */
    fun restoreFromCache(recordingId: Int) {
        val cache = AudioRecordCacheManager.get(recordingId) ?: return
        accumulatedSeconds = cache.offlineAccumulatedSeconds
        offlineStartMs = null
    }
}
