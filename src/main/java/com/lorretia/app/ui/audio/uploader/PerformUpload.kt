/*
 * Runs one recording's upload with up to three attempts. Each attempt marks the status as
 * uploading, builds a request body that reports progress, and calls the upload API. A success code
 * updates the status, clears the pending marker, asks for a refresh and schedules cleanup. Any
 * other result either retries after UploadManager's delay or ends in finishUploadFail.
 */
package com.lorretia.app.ui.audio.uploader

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.kUploadAudioApi
import com.lorretia.app.ui.audio.data.PendingAudioUploadStore
import com.lorretia.app.utils.LogReport
import com.lorretia.app.utils.LogUtils
import java.io.File
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

// Up to 3 attempts; the server reports success with code "0" or "200"
internal suspend fun performUpload(
    recordId: Int,
    file: File,
) {
    // start is taken once, so the reported cost covers all attempts and the waits between them.
    val start = System.currentTimeMillis()
    // Carries the latest failure into the next retry log line and the final failure report.
    var lastException: Exception? = null

    for (attempt in 1..3) {
        if (attempt > 1) {
            val delayMs = UploadManager.retryDelayMs(attempt)
            LogUtils.w(
                "UploadManager",
                "上传重试等待 id=$recordId attempt=$attempt delayMs=$delayMs lastError=${lastException?.message}",
            )
            delay(delayMs)
        }

        // The status is reset before every attempt, so a retry's progress starts again from 0.
        UploadManager.updateState(recordId, UploadingStatusUpdate)
        try {
            val progressBody = UploadManager.buildUploadRequestBody(recordId, file)
            LogUtils.i("UploadManager", "uploadFile attempt start id=$recordId attempt=$attempt/3 size=${file.length()}")
            val resp: BaseResult<String> = kUploadAudioApi.uploadFileFull(progressBody)

            // Either code counts as success, and a null data field is logged as an empty url.
            if (resp.code == "0" || resp.code == "200") {
                val cost = System.currentTimeMillis() - start
                val url = resp.data.orEmpty()
                LogUtils.d("UploadManager", "上传成功 id=$recordId attempt=$attempt 耗时:$cost url=$url")
                LogReport.Info("上传成功 id=$recordId attempt=$attempt 耗时:$cost url=$url")
                UploadManager.updateState(recordId, UploadSuccessStatusUpdate)
                // Removing the pending marker here stops resumePendingUploads from sending the
                // same file again.
                PendingAudioUploadStore.remove(recordId)
                UploadManager.notifyUploadSuccessRefresh()
                UploadManager.scheduleCleanup(recordId)
                return
            } else {
                val businessException =
                    IOException("code=${resp.code.orEmpty()} msg=${resp.msg.orEmpty()}")
                lastException = businessException
                LogUtils.w("UploadManager", "uploadFile business fail id=$recordId attempt=$attempt code=${resp.code} msg=${resp.msg}")
                // On attempt 3, even a retryable code ends the loop as a failure.
                if (UploadManager.isRetryableBusinessError(resp.code, resp.msg) && attempt < 3) {
                    continue
                }
                UploadManager.finishUploadFail(recordId, start, businessException, attempt)
                return
            }
        } catch (e: Exception) {
            // Cancellation is rethrown, so a cancelled coroutine is neither retried nor reported
            // as a failed upload.
            if (e is CancellationException) throw e
            // The normalized error is what gets reported, while the retry decision below still
            // checks the raw exception.
            val normalized = UploadManager.normalizeUploadError(e)
            lastException = normalized
            LogUtils.w("UploadManager", "uploadFile exception id=$recordId attempt=$attempt retryable=${UploadManager.isRetryableUploadException(e)} error=${e.javaClass.simpleName}:${e.message}")
            if (UploadManager.isRetryableUploadException(e) && attempt < 3) {
                continue
            }
            UploadManager.finishUploadFail(recordId, start, lastException ?: e, attempt)
            return
        }
    }
}
