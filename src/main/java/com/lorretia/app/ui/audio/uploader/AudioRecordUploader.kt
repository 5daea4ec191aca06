/*
 * Finishes audio recordings through the view model's finish request, either for the live recording
 * or for one restored from cache. For the live recording, pending ASR content is flushed and
 * written to cache first. On success the recording manager is stopped and the caller's callback
 * runs; a failed live finish goes through saveFail. A cached recording is first checked and filled
 * in by prepareCacheAudioForFinish, and an invalid one is marked unrecoverable and dropped. For a
 * valid one, notes not yet marked uploaded in the cache manager are sent, and then the finish
 * request is sent.
 */
package com.lorretia.app.ui.audio.uploader

import android.content.Context
import com.lorretia.app.EVENT_AUDIO_ADD_LOCAL_RECORD
import com.lorretia.app.EVENT_HOME_REFRESH
import com.lorretia.app.MessageEvent
import com.lorretia.app.base.dismissLoading
import com.lorretia.app.ext.getDefaultCurrentDate1
import com.lorretia.app.http.entity.AudioDetailEntity
import com.lorretia.app.ui.audio.AudioRecordViewModel
import com.lorretia.app.ui.audio.data.AudioRecordCacheManager
import com.lorretia.app.ui.audio.data.AudioRecordDataManager
import com.lorretia.app.ui.audio.service.AudioRecordManager
import com.lorretia.app.ui.importv3.AudioFileUtils
import com.lorretia.app.utils.LogUtils
import com.lorretia.app.view.Toasty
import java.io.File
import java.util.Date
import org.greenrobot.eventbus.EventBus

object AudioRecordUploader {
    private const val TAG = "AudioRecordUploader"

    /**
     * Outcome of preparing a cached recording. Valid carries the same entity instance that was
     * passed in, now filled in. Invalid carries the id and a short reason string, which is logged
     * and stored by markUnrecoverable.
     */
    sealed class CacheAudioPrepareResult {
        data class Valid(
            val entity: AudioDetailEntity,
            val file: File
        ) : CacheAudioPrepareResult()

        data class Invalid(
            val id: Int,
            val reason: String
        ) : CacheAudioPrepareResult()
    }

    fun stopCurrentRecord(
        activity: Context,
        viewModel: AudioRecordViewModel,
        onUploadSuccess: () -> Unit = {}
    ) {
        // Captured before the flush and cache write so the same id is used in the finish log and
        // in saveFail.
        val recordingId = AudioRecordDataManager.recordingId
        LogUtils.i(TAG, "stopCurrentRecord start id=$recordingId")
        // 1) 刷新服务内待转交的 ASR 内容
        AudioRecordManager.flushPendingAsrTransfer()

        // 2) 将 ASR 内容写入缓存
        AudioRecordDataManager.persistAsrContentToCache()

        // Runs only after both steps above. This finish call passes no recording data, only the
        // result callback.
        doStopCurrentRecord(viewModel, activity, recordingId, onUploadSuccess)

    }

    /**
     * Entry point for finishing a recording held in cache. Loading is dismissed on the invalid
     * path and again when the finish request reports back.
     */
    fun finishCacheAudio(
        context: Context,
        viewModel: AudioRecordViewModel,
        audioDetailEntity: AudioDetailEntity,
        file: File,  // 接收文件参数
        pendingIntent: () -> Unit = {}
    ) {
        doFinishCacheAudio(audioDetailEntity, file, context, viewModel, pendingIntent)
    }

    /**
     * Mutates the passed entity: duration, name and creation date are written back into it. The
     * checks run in order and stop at the first failure, so the reason names only the first
     * problem.
     */
    fun prepareCacheAudioForFinish(
        audioDetailEntity: AudioDetailEntity,
        file: File = File(audioDetailEntity.tempFilePath)
    ): CacheAudioPrepareResult {
        val id = audioDetailEntity.id
        if (id <= 0) {
            return CacheAudioPrepareResult.Invalid(id, "invalid_id")
        }
        if (audioDetailEntity.tempFilePath.isEmpty()) {
            return CacheAudioPrepareResult.Invalid(id, "empty_file_path")
        }
        // A zero-length file is treated like a missing one, and the reason records path, existence
        // and size.
        if (!file.exists() || !file.isFile || file.length() <= 0L) {
            return CacheAudioPrepareResult.Invalid(
                id,
                "missing_or_empty_file path=${file.absolutePath} exists=${file.exists()} size=${file.length()}"
            )
        }

        // A stored positive duration wins. Otherwise the duration is read from the file; null or
        // non-positive from both gives Invalid.
        val durationMs = audioDetailEntity.originalAudioDuration
            ?.takeIf { it > 0L }
            ?: AudioFileUtils.getAudioDuration(file)?.takeIf { it > 0L }
        if (durationMs == null) {
            return CacheAudioPrepareResult.Invalid(
                id,
                "invalid_duration path=${file.absolutePath} size=${file.length()}"
            )
        }

        audioDetailEntity.originalAudioDuration = durationMs
        if (audioDetailEntity.recordingName.isBlank()) {
            // Only a blank name is replaced. For example, "meeting.m4a" gives "meeting" and
            // "noext" stays "noext", while ".m4a" leaves a blank string and falls back to the
            // fixed default name.
            audioDetailEntity.recordingName = file.name.substringBeforeLast(".").takeIf { !it.isBlank() } ?: "录音"
        }
        if (audioDetailEntity.originalCreatedOnStr.isBlank()) {
            // Uses the file's last-modified time when it is positive, otherwise the current time.
            audioDetailEntity.originalCreatedOnStr = file.lastModified()
                .takeIf { it > 0L }
                ?.let { Date(it).getDefaultCurrentDate1() } ?: Date().getDefaultCurrentDate1()
        }
        return CacheAudioPrepareResult.Valid(audioDetailEntity, file)
    }

    /**
     * Failure path for the live recording: stops the manager and posts the id so the recording can
     * be kept as a local record.
     */
    private fun saveFail(id: Int) {
        LogUtils.w(TAG, "stopCurrentRecord saveFail id=$id")
        AudioRecordManager.stop()
        EventBus.getDefault().post(MessageEvent(EVENT_AUDIO_ADD_LOCAL_RECORD, id))
    }


    private fun doFinishCacheAudio(
        audioDetailEntity: AudioDetailEntity,
        file: File,  // 接收文件参数
        context: Context,
        viewModel: AudioRecordViewModel,
        pendingIntent: () -> Unit
    ) {
        // -------------------------- 步骤1：校验并补全缓存音频信息 --------------------------
        val preparedEntity = when (val result = prepareCacheAudioForFinish(audioDetailEntity, file)) {
            is CacheAudioPrepareResult.Invalid -> {
                // Loading must be dismissed here because the finish request, whose callback also
                // dismisses it, is never sent on this path.
                context.dismissLoading()
                LogUtils.w(TAG, "finishCacheAudio skip invalid cache id=${result.id} reason=${result.reason}")
                AudioRecordCacheManager.markUnrecoverable(result.id, "local_invalid", result.reason)
                return
            }
            is CacheAudioPrepareResult.Valid -> result
        }
        val detail = preparedEntity.entity
        val validFile = preparedEntity.file

        // -------------------------- 步骤2：先上传笔记内容 --------------------------
        val currentNoteList = AudioRecordCacheManager.parseNewNoteContentList(audioDetailEntity.tempNoteContent)
        LogUtils.i(
            TAG,
            "finishCacheAudio start id=${detail.id} file=${validFile.absolutePath} exists=${validFile.exists()} " +
                "size=${validFile.length()} name=${detail.recordingName} createdOn=${detail.originalCreatedOnStr} " +
                "duration=${detail.originalAudioDuration} noteCount=${currentNoteList.size} state=${detail.state}"
        )

        // The flag is set only in the success callback. A failed note upload leaves it unset, so a
        // later pass sends the notes again. The finish request below is sent right after this call
        // and does not wait for its result.
        val alreadyUploadedNewNote = AudioRecordCacheManager.isNoteUploaded(detail.id)
        if (currentNoteList.isNotEmpty() && !alreadyUploadedNewNote) {
            viewModel.uploadNewNote(
                recordingId = detail.id,
                contentList = currentNoteList,
                onResult = { success ->
                    LogUtils.i(TAG, "finishCacheAudio uploadNewNote result id=${detail.id} success=$success count=${currentNoteList.size}")
                    if (success) {
                        AudioRecordCacheManager.markNoteUploaded(detail.id)
                    }
                }
            )
        } else {
            LogUtils.i(
                TAG,
                "finishCacheAudio uploadNewNote skip id=${detail.id} alreadyUploaded=$alreadyUploadedNewNote empty=${currentNoteList.isEmpty()}"
            )
        }

        // -------------------------- 步骤3：调finish接口 --------------------------
        viewModel.recordingFinish(
            recordingId = detail.id,
            audioFile = validFile,
            recordingName = detail.recordingName,
            createdOn = detail.originalCreatedOnStr,
            content = detail.tempContent,
            isUpdateName = detail.tempIsUpdateName,
            entrance = detail.entrance,
            engineModelType = detail.tempEngineModelType,
            translate = detail.tempIsTranslate,
            fromLanguage = detail.translateFrom,
            toLanguage = detail.translateTo,
            vadSmooth = detail.tempIsZz,
            differenceTime = detail.differenceTime,
            duration = detail.originalAudioDuration?.takeIf { it > 0L },
            onResult = { success ->
                context.dismissLoading()
                LogUtils.i(TAG, "finishCacheAudio finish result id=${detail.id} success=$success")
                if (success) {
                    // Only a successful finish stops the manager and runs the caller's callback.
                    // On failure the loading is dismissed and nothing else happens.
                    AudioRecordManager.stop()
                    pendingIntent()
                }
            }
        )
    }

    private fun doStopCurrentRecord(
        viewModel: AudioRecordViewModel,
        context: Context,
        recordingId: Int,
        pendingIntent: () -> Unit
    ) {
        // Only onResult is passed, so every other finish argument keeps its default.
        viewModel.recordingFinish(
            onResult = { success ->
                context.dismissLoading()
                LogUtils.i(TAG, "stopCurrentRecord finish result id=$recordingId success=$success")
                if (success) {
                    // On success the manager is stopped first, then the home refresh event is
                    // posted, the toast is shown and finally the caller's callback runs.
                    AudioRecordManager.stop()
                    // 通知首页刷新
                    EventBus.getDefault().post(MessageEvent(EVENT_HOME_REFRESH))
                    // 提示保存成功
                    Toasty.show("录音保存成功")
                    pendingIntent()
                } else {
                    // Uses the id captured before the flush, not a fresh read.
                    saveFail(recordingId)
                }
            },
        )
    }
}
