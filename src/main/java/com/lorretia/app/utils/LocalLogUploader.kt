/*
 * Zips local logs and posts them as a multipart form on a background IO scope, allowing one run at
 * a time. checkUploadLog claims a volatile flag under a lock, then a launched coroutine rotates
 * the logs, zips them and passes the file to uploadZipFile. The flag is cleared in finally whether
 * the zip was missing, the upload failed or it succeeded.
 */
package com.lorretia.app.utils

import com.lorretia.app.http.kApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONException
import org.json.JSONObject
import java.io.File

/**
 * 上传本地 logger 日志到服务器<br/>
 *
 * 链路：
 * 1. 在 IO 协程内：rotate + 压缩 + 调用接口；
 * 2. 上传完毕后删除发送过的 zip 文件。
 *
 * 接口入参（multipart）：
 * - file：日志 zip
 * - upParam: JSON { "isPushQw": "0"/"1", "reportMode": raw }
 */
object LocalLogUploader {
    private const val TAG = "LocalLogUploader"

    @Volatile
    private var isUploading = false

    /**
     * With SupervisorJob, one failed upload coroutine does not cancel the scope, so later calls
     * can still launch.
     */
    private val uploadScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * 触发一次日志压缩打包 + 上传（带防重入）。
     * @param reportMode 上报模式
     * @param warn       为 true 时 upParam 中 isPushQw 取 "1"，否则取 "0"
     * @param userKeyOverride 可选，传给 LocalLogger.zipAllLogs
     */
    fun checkUploadLog(
        reportMode: LogReportMode,
        warn: Boolean = false,
        userKeyOverride: String? = null
    ) {
        // The check and the set share one lock, so two callers arriving together cannot both start
        // an upload.
        synchronized(this) {
            if (isUploading) {
                LogUtils.i(TAG, "zip log 已有上传任务进行中，跳过")
                return
            }
            isUploading = true
        }
        uploadScope.launch {
            try {
                LocalLogger.rotateForUpload()
                val zipFile = LocalLogger.zipAllLogs(userKeyOverride)
                // Null means nothing was zipped; the return still passes through finally, which
                // clears the flag.
                if (zipFile == null) {
                    LogUtils.w(TAG, "没有日志文件可压缩")
                    return@launch
                }
                LogUtils.i(TAG, "本地 log 开始上传 zip=${zipFile.name} reportMode=${reportMode.raw}")
                uploadZipFile(zipFile, reportMode, warn)
            } catch (e: Exception) {
                LogUtils.e(TAG, "本地 log 上传异常: ${e.message}")
            } finally {
                // Without this reset, every later call would be skipped as already uploading.
                isUploading = false
            }
        }
    }

    /** 上传完成后删除 zip 文件（无论成功失败都执行） */
    @Throws(JSONException::class)
    private suspend fun uploadZipFile(file: File, reportMode: LogReportMode, warn: Boolean) {
        val upParam = JSONObject().apply {
            put("isPushQw", if (warn) "1" else "0")
            put("reportMode", reportMode.raw)
        }

        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(
                "file",
                file.name,
                file.asRequestBody("application/zip".toMediaType())
            )
            .addFormDataPart("upParam", upParam.toString())
            .build()

        withContext(Dispatchers.IO) {
            try {
                val resp = kApiService.localLogUpload(requestBody)
                // A code of "0" or "200" counts as success; any other code is only logged, with no
                // retry.
                if (resp.code == "0" || resp.code == "200") {
                    LogUtils.i(TAG, "本地 log 上传成功 reportMode=${reportMode.raw}")
                } else {
                    LogUtils.e(TAG, "本地 log 上传失败 reportMode=${reportMode.raw} code=${resp.code}")
                }
            } catch (e: Exception) {
                LogUtils.e(TAG, "本地 log 上传失败 reportMode=${reportMode.raw} msg=${e.message}")
            } finally {
                // 无论成功失败都删除 zip 文件
                runCatching { file.delete() }
            }
        }
    }
}
