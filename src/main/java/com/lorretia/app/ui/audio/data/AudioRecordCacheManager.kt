/*
 * Keeps one JSON-serialized AudioRecordTempCacheData per recording id in a private
 * SharedPreferences file. get and put form the read-modify-write core behind every update and mark
 * method. Each of those reads the entry, returns false when it is absent or unreadable, changes
 * fields and writes the whole object back synchronously. The object also computes the quota
 * snapshot, meaning the zz flag and differenceTime. It uses record length, remaining transcription
 * quota, offline seconds and the ASR health counters read from AsrWebSocketHealthAccumulator.
 */
package com.lorretia.app.ui.audio.data

import android.content.SharedPreferences

import com.lorretia.app.App
import com.lorretia.app.ui.audio.AudioRecordExtendImgModel
import com.lorretia.app.ui.audio.AudioRecordExtendMarkerModel
import com.lorretia.app.utils.NetworkUtils
import com.lorretia.app.utils.UserPrefs
import com.google.gson.Gson

import java.io.File

import kotlin.math.abs

/**
 * SharedPreferences缓存管理工具类
 * Key为录音Id，Value为AudioRecordTempCacheData对象的JSON
 */
object AudioRecordCacheManager {
    private const val PREFS_NAME = "asr_cache_sp_v4"
    private val gson = Gson()

    private val sharedPrefs: SharedPreferences by lazy {
        // Mode 0 is MODE_PRIVATE; the lazy delegate opens the file on first use, so App.instance
        // must already be initialised by then.
        App.instance.getSharedPreferences(PREFS_NAME, 0)
    }

    /**
     * 离线落库用快照：联网时同 [buildFinishQuotaSnapshot]；
     * 未联网时仅按本地剩余额度 [UserPrefs.remainingTransDurationMs] 与 [recordTimeMs] 计算，zz 恒为 "1"。
     */
    fun buildDbQuotaSnapshot(recordTimeMs: Long, accumulatedSec: Long): AudioRecordFinishQuotaSnapshot {
        // When connected this defers fully to buildFinishQuotaSnapshot, which also closes any open
        // ASR disconnect segment and applies the health rules.
        if (NetworkUtils.isConnected(App.instance)) {
            return buildFinishQuotaSnapshot(recordTimeMs, accumulatedSec)
        }
        val remaining = UserPrefs.remainingTransDurationMs()
        val diffMs = abs(recordTimeMs - remaining)
        return when {
            // Offline example: a 60000 ms recording with 45000 ms remaining gives zz "1" and
            // differenceTime 15000. With remaining quota at least the record length it still
            // returns zz "1", whereas the online path can return "0".
            remaining > 0 && remaining < recordTimeMs ->
                AudioRecordFinishQuotaSnapshot("1", diffMs.coerceAtMost(Int.MAX_VALUE.toLong()).toInt())
            remaining <= 0 -> AudioRecordFinishQuotaSnapshot("1", -1)
            else -> AudioRecordFinishQuotaSnapshot("1")
        }
    }

    fun buildFinishQuotaSnapshot(recordTimeMs: Long, accumulatedSec: Long): AudioRecordFinishQuotaSnapshot {
        // Closes any open disconnect segment first so its seconds are included in the totals read
        // just below; that call also persists them to the current recording's entry.
        AsrWebSocketHealthAccumulator.finalizeDisconnectSegment()
        val remainingMs = UserPrefs.remainingTransDurationMs()
        return computeFinishQuotaSnapshot(
            recordTimeMs,
            remainingMs,
            accumulatedSec,
            AsrWebSocketHealthAccumulator.accumulatedDisconnectedSeconds,
            AsrWebSocketHealthAccumulator.sessionReconnectCount,
        )
    }

    /**
     * 清空全部缓存
     */
    fun clear() {
        val editor = sharedPrefs.edit()
        editor.clear()
        // commit writes synchronously and blocks the calling thread until the preferences file is
        // written.
        editor.commit()
    }

    /**
     * 计算 zz / differenceTime：
     * - [recordTimeMs]：录音时长
     * - [remainingMs]：剩余转写时长
     * - [offlineSec]：离线累计秒数
     * - [asrDisconnectedSec] / [asrReconnectCount]：健康度
     * - 0 < remainingMs < recordTimeMs → zz=1，differenceTime=|recordTimeMs - remainingMs|（截断到 Int 上限）
     * - remainingMs <= 0 → zz=1，differenceTime=-1
     * - 否则离线时长或 ASR 断联严重时 zz=1，其余 zz=0（均无 differenceTime）。
     */
    fun computeFinishQuotaSnapshot(
        recordTimeMs: Long,
        remainingMs: Long,
        offlineSec: Long,
        asrDisconnectedSec: Long = 0L,
        asrReconnectCount: Int = 0,
    ): AudioRecordFinishQuotaSnapshot {
        // coerceAtMost caps the difference so that toInt cannot wrap to a negative value on very
        // large gaps.
        val diffMs = abs(recordTimeMs - remainingMs)
        return when {
            // Order matters because quota shortfall and exhausted quota win over health. Take a
            // 60000 ms recording. With 45000 remaining it gives "1" and 15000. With 0 remaining it
            // gives "1" and -1. With 120000 remaining, offlineSec 5 and asrDisconnectedSec 12 it
            // gives "1". Changing 12 to 3 with 1 reconnect gives "0".
            remainingMs > 0 && remainingMs < recordTimeMs -> AudioRecordFinishQuotaSnapshot(
                "1",
                diffMs.coerceAtMost(Int.MAX_VALUE.toLong()).toInt(),
            )
            remainingMs <= 0 -> AudioRecordFinishQuotaSnapshot("1", -1)
            needAutoSummitZxByRecordingHealth(offlineSec, asrDisconnectedSec, asrReconnectCount) ->
                AudioRecordFinishQuotaSnapshot("1")
            else -> AudioRecordFinishQuotaSnapshot("0")
        }
    }

    /**
     * 获取缓存
     * @param id 录音Id
     * @return AudioRecordTempCacheData对象或null
     */
    operator fun get(id: Int): AudioRecordTempCacheData? {
        val json = sharedPrefs.getString(id.toString(), "")
        return try {
            // Any exception from parsing or from assigning id is caught and returned as null, so
            // callers cannot tell a missing entry from an unreadable one.
            val data = gson.fromJson(json, AudioRecordTempCacheData::class.java)
            // The preference key is authoritative over any id stored inside the JSON.
            data.id = id   // 以 Key 为准
            data
        } catch (e: Exception) {
            null
        }
    }

    fun getAllByUserId(userId: Int, includeUnrecoverable: Boolean = true): MutableList<AudioRecordTempCacheData> {
        val recordingId = AudioRecordDataManager.recordingId
        // An entry is skipped when its value is not a String or its key is not an integer. It is
        // also skipped when it belongs to another user or is the recording currently in progress,
        // or when includeUnrecoverable is false and it is flagged unrecoverable.
        return sharedPrefs.all.mapNotNull { (key, value) ->
            if (value !is String) return@mapNotNull null
            // The try sits inside the lambda, so a bad entry drops only itself rather than failing
            // the whole list.
            try {
                val data = gson.fromJson(value, AudioRecordTempCacheData::class.java)
                val keyId = key.toIntOrNull() ?: return@mapNotNull null
                if (data.userId == userId && keyId != recordingId && (includeUnrecoverable || !data.unrecoverable)) {
                    data.id = keyId   // 以 Key 为准
                    data
                } else null
            } catch (e: Exception) {
                null
            }
        }.toMutableList()
    }

    /** 缓存项是否已标记为上传成功 */
    fun isNoteUploaded(id: Int): Boolean {
        return get(id)?.noteUploaded == true
    }

    /**
     * 记录一次 finish 重试仍失败，更新 retryCount & 最近一次报错信息
     */
    fun markFinishRetryFailure(id: Int, code: String, msg: String): Boolean {
        val data = get(id) ?: return false
        data.retryCount += 1
        data.lastErrorCode = code
        data.lastErrorMsg = msg
        data.lastRetryTime = System.currentTimeMillis()
        // put always returns true, so false from this method only means the entry was missing or
        // unreadable.
        return put(data)
    }

    /**
     * 标记已成功上报；若已标记则成功且不再写入
     */
    fun markNoteUploaded(id: Int): Boolean {
        val data = get(id) ?: return false
        // Returning true without writing makes repeated calls idempotent and avoids a redundant
        // commit.
        if (data.noteUploaded) return true
        data.noteUploaded = true
        return put(data)
    }

    /**
     * 标记不可修复，同时记录本次报错信息
     */
    fun markUnrecoverable(id: Int, code: String, msg: String): Boolean {
        val data = get(id) ?: return false
        data.retryCount += 1
        data.lastErrorCode = code
        data.lastErrorMsg = msg
        data.lastRetryTime = System.currentTimeMillis()
        // Beyond the retry bookkeeping shared with markFinishRetryFailure, this flag lets
        // getAllByUserId exclude the entry when includeUnrecoverable is false.
        data.unrecoverable = true
        return put(data)
    }

    /**
     * 以 id 为 Key 写入 JSON；提交后总是返回 true
     */
    fun put(data: AudioRecordTempCacheData): Boolean {
        val editor = sharedPrefs.edit()
        // The key comes from data.id, so that field must be set, and an existing entry with the
        // same id is overwritten whole.
        editor.putString(data.id.toString(), gson.toJson(data))
        editor.commit()
        return true
    }

    /**
     * 删除缓存
     */
    fun remove(id: Int) {
        val editor = sharedPrefs.edit()
        editor.remove(id.toString())
        editor.commit()
    }

    /** 离线超过 10 秒、ASR 断联超过 10 秒或重连超过 2 次时视为录音健康度差 */
    fun needAutoSummitZxByRecordingHealth(
        offlineSec: Long,
        asrDisconnectedSec: Long,
        asrReconnectCount: Int,
    ): Boolean =
        offlineSec > 10L || asrDisconnectedSec > 10L ||
            asrReconnectCount > 2

    /** 更新离线累计时长、断联秒数、重连次数及 zz / differenceTime 快照 */
    fun updateOfflineSnapshot(id: Int, accumulatedSec: Long, recordTimeMs: Long = 0L): Boolean {
        val data = get(id) ?: return false
        val discSec = AsrWebSocketHealthAccumulator.accumulatedDisconnectedSeconds
        val reconnect = AsrWebSocketHealthAccumulator.sessionReconnectCount
        // With a positive record length the quota rules decide zz and differenceTime. Without one,
        // only connectivity and the health thresholds decide zz.
        val q = if (recordTimeMs > 0L) {
            buildDbQuotaSnapshot(recordTimeMs, accumulatedSec)
        } else {
            // 无录音时长时：仅联网且离线不超过 10 秒、健康度正常时 zz=0
            val healthyOnline = NetworkUtils.isConnected(App.instance) && accumulatedSec <= 10L
            val heavyOffline = needAutoSummitZxByRecordingHealth(accumulatedSec, discSec, reconnect)
            AudioRecordFinishQuotaSnapshot(if (!healthyOnline || heavyOffline) "1" else "0")
        }
        data.offlineAccumulatedSeconds = accumulatedSec
        data.asrDisconnectedAccumulatedSeconds = AsrWebSocketHealthAccumulator.accumulatedDisconnectedSeconds
        data.asrWebSocketReconnectCount = AsrWebSocketHealthAccumulator.sessionReconnectCount
        data.isZz = q.isZz
        // Snapshots built without a differenceTime are stored as 0, which keeps them apart from
        // the -1 used for exhausted quota.
        data.differenceTime = q.differenceTime ?: 0
        return put(data)
    }

    /** 更新 ASR 断线累计秒数与 WebSocket 重连次数 */
    fun updateAsrHealthSnapshot(id: Int, asrDisconnectedSec: Long, asrReconnectCount: Int): Boolean {
        val data = get(id) ?: return false
        data.asrDisconnectedAccumulatedSeconds = asrDisconnectedSec
        data.asrWebSocketReconnectCount = asrReconnectCount
        return put(data)
    }

    /** 更新识别后的文本 */
    fun updateContent(id: Int, newContent: String): Boolean {
        val data = get(id) ?: return false
        data.content = newContent
        return put(data)
    }

    /** 更新 noteContent json 字段 */
    fun updateNoteContent(id: Int, noteContent: String): Boolean {
        val data = get(id) ?: return false
        data.noteContent = noteContent
        return put(data)
    }

    /** 将 noteContent JSON 字符串数组解析为去空白、去空项的列表；解析失败返回空列表 */
    fun parseNewNoteContentList(noteContent: String?): List<String> {
        val jsonStr = noteContent?.trim().orEmpty()
        // Null or blank input returns early, so Gson is never given an empty string.
        if (jsonStr.isEmpty()) return emptyList()
        return try {
            val arr = gson.fromJson(jsonStr, Array<String>::class.java) ?: return emptyList()
            // Example: [" a ", "", "b"] becomes ["a", "b"]; input that is not a JSON string array
            // falls into the catch and yields an empty list.
            arr.map { it.trim() }.filter { it.isNotEmpty() }
        } catch (e: Exception) {
            emptyList()
        }
    }

    /** 更新原始识别文本 */
    fun updateOriginalText(id: Int, newText: String): Boolean {
        val data = get(id) ?: return false
        data.originalText = newText
        return put(data)
    }

    /** 更新录音时长 */
    fun updateRecordingDuration(id: Int, duration: Long): Boolean {
        val data = get(id) ?: return false
        data.audioDuration = duration
        return put(data)
    }

    /** 更新录音文件路径 */
    fun updateRecordingFile(id: Int, file: File): Boolean {
        val data = get(id) ?: return false
        data.filePath = file.absolutePath
        return put(data)
    }

    /** 更新录音名称 */
    fun updateRecordingName(id: Int, newName: String): Boolean {
        val data = get(id) ?: return false
        data.recordingName = newName
        return put(data)
    }

    /** 更新图片列表；新列表为 null 时保持原值 */
    fun updateImageList(id: Int, newImageList: List<AudioRecordExtendImgModel>?): Boolean {
        val data = get(id) ?: return false
        // Passing null leaves the stored list untouched, but the entry is still rewritten by put.
        if (newImageList != null) {
            data.aiHjRecordImgReqList = newImageList.toMutableList()
        }
        return put(data)
    }

    /** 更新标记列表；新列表为 null 时保持原值 */
    fun updateMarkerList(id: Int, newMarkerList: List<AudioRecordExtendMarkerModel>?): Boolean {
        val data = get(id) ?: return false
        if (newMarkerList != null) {
            data.aiHjRecordMarkReqList = newMarkerList.toMutableList()
        }
        return put(data)
    }

    /**
     * 记录引擎模型类型
     */
    fun updateEngineModelType(id: Int, engineModelType: String): Boolean {
        val data = get(id) ?: return false
        data.engineModelType = engineModelType
        return put(data)
    }

    /**
     * 记录翻译来源语言
     */
    fun updateTranslateFrom(id: Int, translateFrom: String): Boolean {
        val data = get(id) ?: return false
        data.translateFrom = translateFrom
        return put(data)
    }

    /**
     * 记录翻译目标语言
     */
    fun updateTranslateTo(id: Int, translateTo: String): Boolean {
        val data = get(id) ?: return false
        data.translateTo = translateTo
        return put(data)
    }

    /**
     * 记录名称是否已更新
     */
    fun updateIsUpdateName(id: Int, isUpdateName: Boolean): Boolean {
        val data = get(id) ?: return false
        data.isUpdateName = isUpdateName
        return put(data)
    }


    /**
     * 记录当前是否需要翻译
     */
    fun updateIsTranslate(id: Int, isTranslate: Boolean): Boolean {
        val data = get(id) ?: return false
        data.isTranslate = isTranslate
        return put(data)
    }

}
