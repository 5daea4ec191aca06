/*
 * Starts and tracks whole-file audio uploads, one running upload per recording id. uploadFile
 * records the file in PendingAudioUploadStore, puts an uploading UploadStatus into statusMap,
 * emits it and launches performUpload on an IO coroutine, and the retry, error and cleanup helpers
 * below are called with that same id. uploadFile and updateState both write statusMap before
 * emitting, so the map holds the newest state while globalStatusFlow carries each change to
 * listeners.
 */
package com.lorretia.app.ui.audio.uploader

import com.lorretia.app.EVENT_HOME_REFRESH
import com.lorretia.app.MessageEvent
import com.lorretia.app.ui.audio.data.PendingAudioUploadStore
import com.lorretia.app.utils.LogReport
import com.lorretia.app.utils.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.ConcurrentHashMap

/**
 * 录音音频整文件上传（hj/recording/uploadFileFull），最多 3 次尝试。
 * 每条录音的状态存于 [statusMap]，每次变化经 [globalStatusFlow] 通知详情页、列表页。
 */
object UploadManager {
    private const val TAG = "UploadManager"
    private const val CLEANUP_DELAY_MS = 60_000L

    /**
     * SupervisorJob keeps one failed upload coroutine from cancelling the scope and the other
     * uploads in it; nothing here cancels the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val statusMap = ConcurrentHashMap<Int, UploadStatus>()

    /**
     * There is no replay, so a late subscriber should read statusMap for the current state; the 64
     * extra slots let tryEmit return without suspending while collectors lag.
     */
    private val _globalStatusFlow = MutableSharedFlow<UploadStatus>(extraBufferCapacity = 64)
    val globalStatusFlow: SharedFlow<UploadStatus> = _globalStatusFlow.asSharedFlow()

    /**
     * Synchronized on the object, so when two calls for the same id overlap, the second sees
     * isUploading and returns without starting another upload.
     */
    @Synchronized
    fun uploadFile(id: Int, file: File) {
        if (isUploading(id)) {
            LogUtils.d(TAG, "uploadFile skip: already uploading id=$id")
            return
        }
        // Registered before the upload starts, so an interrupted upload is resumed later.
        PendingAudioUploadStore.add(id, file.absolutePath)
        val status = UploadStatus(id = id, file = file, isUploading = true)
        statusMap[id] = status
        _globalStatusFlow.tryEmit(status)
        LogUtils.i(TAG, "uploadFile id=$id path=${file.absolutePath} size=${file.length()}")
        // The entry is in statusMap before the coroutine starts, which updateState needs because
        // it ignores ids without an entry.
        scope.launch { performUpload(id, file) }
    }

    fun updateState(id: Int, block: (UploadStatus) -> UploadStatus) {
        val current = statusMap[id] ?: return
        val updated = block(current)
        statusMap[id] = updated
        _globalStatusFlow.tryEmit(updated)
    }

    fun getCurrentStatus(id: Int): UploadStatus? = statusMap[id]

    fun isUploading(id: Int): Boolean = statusMap[id]?.isUploading == true

    fun buildUploadRequestBody(id: Int, file: File): MultipartBody {
        val zxParam = JSONObject().apply { put("id", id) }
        return MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", file.name, ProgressRequestBody(file, id, UploadProgressCallback(id)))
            .addFormDataPart("zxParam", zxParam.toString())
            .build()
    }

    /** 第 2 次等 2 秒，第 3 次等 4 秒 */
    fun retryDelayMs(attempt: Int): Long = 2000L * (attempt - 1).coerceAtLeast(1)

    /**
     * Example: code "503" is retryable, and so is code "400" with message "Gateway Timeout", since
     * the message is lowercased first; a null code and a null message count as empty.
     */
    fun isRetryableBusinessError(code: String?, msg: String?): Boolean {
        val text = msg.orEmpty().lowercase()
        return code.orEmpty().startsWith("5") || text.contains("timeout") || text.contains("超时") || text.contains("繁忙")
    }

    fun isRetryableUploadException(e: Exception): Boolean =
        e is SocketTimeoutException || e is UnknownHostException || e is IOException

    /**
     * Example: IllegalStateException("bad") becomes IOException("IllegalStateException: bad"),
     * with the original kept as its cause.
     */
    fun normalizeUploadError(e: Exception): Exception =
        if (e is IOException) e else IOException("${e.javaClass.simpleName}: ${e.message}", e)

    fun finishUploadFail(id: Int, start: Long, e: Exception, attempt: Int) {
        val cost = System.currentTimeMillis() - start
        LogUtils.w(TAG, "上传失败 id=$id attempt=$attempt 耗时:$cost error=${e.message}")
        LogReport.Warn("上传失败 id=$id attempt=$attempt 耗时:$cost error=${e.message}")
        // The pending marker stays, so resumePendingUploads retries this record later.
        updateState(id, FinishUploadFailUpdate(e))
    }

    fun notifyUploadSuccessRefresh() {
        EventBus.getDefault().post(MessageEvent(EVENT_HOME_REFRESH))
    }

    fun scheduleCleanup(id: Int) {
        scope.launch { cleanupAfterDelay(CLEANUP_DELAY_MS, id) }
    }
}
