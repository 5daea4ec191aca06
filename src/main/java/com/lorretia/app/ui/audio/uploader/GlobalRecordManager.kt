/*
 * Ends a live recording session at most once at a time, then hands its audio file to the uploader.
 * recordingFinish takes the finishing guard, saves pending transcript text, pauses the recorder
 * and reads session data, offline time and transcription connection stats. It builds a quota
 * snapshot and posts the finish request on a background scope. On success it stops the recorder,
 * drops the cache entry, starts the upload, resets the counters and asks the home screen to
 * refresh. On failure it releases the guard so the call can be retried, and the cached data stays.
 */
package com.lorretia.app.ui.audio.uploader

import com.lorretia.app.EVENT_HOME_REFRESH
import com.lorretia.app.MessageEvent
import com.lorretia.app.http.kAudioApi
import com.lorretia.app.http.loadHttp
import com.lorretia.app.ui.audio.data.AsrWebSocketHealthAccumulator
import com.lorretia.app.ui.audio.data.AudioRecordCacheManager
import com.lorretia.app.ui.audio.data.AudioRecordDataManager
import com.lorretia.app.ui.audio.data.OfflineNetworkAccumulator
import com.lorretia.app.ui.audio.data.UploadFilePathStorage
import com.lorretia.app.ui.audio.service.AudioRecordManager
import com.lorretia.app.ui.importv3.AudioFileUtils
import com.lorretia.app.utils.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.greenrobot.eventbus.EventBus

object GlobalRecordManager {
    private const val TAG = "GlobalRecordManager"

    /**
     * SupervisorJob stops one failed request from cancelling this scope, so later finish calls can
     * still launch on it.
     */
    private val appCoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun recordingFinish() {
        // A false result means another finish is under way; this method clears that state only
        // through resetFinishing in the failure callback.
        if (!AudioRecordManager.beginFinishOnce()) {
            LogUtils.w(TAG, "recordingFinish skip: already finishing")
            return
        }
        // Flushing before persisting puts the last pending transcript text into the cache before
        // the recorder pauses.
        AudioRecordManager.flushPendingAsrTransfer()
        AudioRecordDataManager.persistAsrContentToCache()
        AudioRecordManager.pause()
        // These are copied into locals, so the callbacks below use this session's values even if
        // the data manager changes before the request returns.
        val id = AudioRecordDataManager.recordingId
        val file = AudioRecordDataManager.file
        val recordName = AudioRecordDataManager.recordName
        val originalCreatedOn = AudioRecordDataManager.originalCreatedOn
        val originalText = AudioRecordDataManager.originalText
        val isUpdateName = if (AudioRecordDataManager.isUpdateName) 1 else 0
        // The open offline segment must be closed first, or accumulatedSeconds would leave out the
        // current stretch.
        OfflineNetworkAccumulator.finalizeSegment()
        val offlineTimeCount = OfflineNetworkAccumulator.accumulatedSeconds
        // As with the offline counter, the open disconnect segment is closed before its total is
        // read.
        AsrWebSocketHealthAccumulator.finalizeDisconnectSegment()
        val asrDisconnectedSeconds = AsrWebSocketHealthAccumulator.accumulatedDisconnectedSeconds
        val asrReconnectCount = AsrWebSocketHealthAccumulator.sessionReconnectCount
        // A recorder time of 0 or less is treated as missing, and the duration is then read from
        // the file itself.
        val durationMs = AudioRecordManager.getRecordMillSeconds().takeIf { it > 0L }
        val duration = durationMs ?: AudioFileUtils.getAudioDuration(file)
        // The snapshot turns record time and offline seconds into the isZz flag and an optional
        // differenceTime for the request.
        val quotaSnapshot = AudioRecordCacheManager.buildFinishQuotaSnapshot(
            recordTimeMs = duration,
            accumulatedSec = offlineTimeCount
        )
        // This snapshot is kept under id until the request succeeds, so a failed finish leaves it
        // in the cache.
        AudioRecordCacheManager.updateOfflineSnapshot(
            id = id,
            accumulatedSec = offlineTimeCount,
            recordTimeMs = duration
        )
        val requestBody = hashMapOf<String, Any>(
            "id" to id,
            "hjType" to "realTime",
            "originalCreatedOn" to originalCreatedOn,
            "originalText" to "",
            "recordingName" to recordName,
            "originalAudioDuration" to duration, // Duration
            "recordTime" to duration,
            "totleBlock" to 1,
            "engineModelType" to AudioRecordDataManager.asrLanguage.modelType,
            "entrance" to AudioRecordDataManager.recordType.value(),
            "isUpdateName" to isUpdateName,
            "fileSize" to AudioFileUtils.getAudioFileSize(file), // size
            "isTranslate" to if (AudioRecordDataManager.isTranslate) "1" else "0",
            "translateFrom" to AudioRecordDataManager.asrLanguage.language,
            "translateTo" to AudioRecordDataManager.translateTarget.language,
            "isZz" to quotaSnapshot.isZz
        ).apply {
            // differenceTime is sent only when the snapshot has one, and it is converted to Int.
            quotaSnapshot.differenceTime?.let { put("differenceTime", it.toInt()) }
        }
        LogUtils.i(
            TAG,
            "recordingFinish start id=$id recordMs=$duration offlineSec=$offlineTimeCount " +
                "asrDisconnectedSec=$asrDisconnectedSeconds asrReconnectCount=$asrReconnectCount " +
                "isZz=${quotaSnapshot.isZz} differenceTime=${quotaSnapshot.differenceTime} " +
                "file=${file.absolutePath} exists=${file.exists()} size=${file.length()}"
        )

        appCoroutineScope.loadHttp(
            { kAudioApi.recordingFinish(requestBody) },
            {
                LogUtils.i(
                    TAG,
                    "recordingFinish success id=$id savePath=${file.absolutePath} startUpload=true"
                )
                // The cache entry is removed only here, and the file path is saved under id before
                // the upload starts.
                AudioRecordManager.stop()
                AudioRecordCacheManager.remove(id)
                UploadFilePathStorage.saveFilePath(id, file.absolutePath)
                UploadManager.uploadFile(
                    id = id,
                    file = file,
                )
                // The counters are reset only on success, so after a failure their totals are
                // still there for a retry.
                OfflineNetworkAccumulator.reset()
                AsrWebSocketHealthAccumulator.reset()
                EventBus.getDefault().post(MessageEvent(EVENT_HOME_REFRESH))
            },
            { code, msg ->
                LogUtils.w(TAG, "recordingFinish fail id=$id code=$code msg=$msg cacheKept=true")
                // This releases the beginFinishOnce guard so recordingFinish can run again with
                // the kept cache.
                AudioRecordManager.resetFinishing()
            }
        )
    }
}
