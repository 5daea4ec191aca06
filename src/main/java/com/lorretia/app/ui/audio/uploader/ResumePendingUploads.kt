/*
 * Sends every stored pending upload again if its file is still usable. The whole pass is skipped
 * when there is no network, and any record that is already uploading is skipped. A missing or
 * empty file loses its pending marker for good.
 */
package com.lorretia.app.ui.audio.uploader

import com.lorretia.app.App
import com.lorretia.app.ui.audio.data.PendingAudioUploadStore
import com.lorretia.app.utils.LogUtils
import com.lorretia.app.utils.NetworkUtils
import java.io.File

internal fun resumePendingUploads() {
    val pending = PendingAudioUploadStore.getAll()
    if (pending.isEmpty()) return

    // Returning while offline leaves the store untouched, so the markers survive until a later
    // call.
    if (!NetworkUtils.isConnected(App.instance)) {
        LogUtils.i("UploadManager", "续传-当前无网络,跳过本次续传(等下次触发) 待传数=${pending.size}")
        return
    }

    LogUtils.i("UploadManager", "续传-开始扫描待传音频并续传 待传数=${pending.size}")
    pending.forEach { (recordId, path) ->
        val file = File(path)
        // A missing or empty file can never be uploaded, so its pending marker is dropped
        if (!file.exists() || file.length() == 0L) {
            LogUtils.w("UploadManager", "续传-文件已丢失,清除待传标记(无法恢复) id=$recordId path=$path")
            PendingAudioUploadStore.remove(recordId)
            return@forEach
        }
        // Skipping here avoids a second upload of the same record running at the same time.
        if (UploadManager.isUploading(recordId)) {
            LogUtils.d("UploadManager", "续传-该录音正在上传中,跳过 id=$recordId")
            return@forEach
        }
        LogUtils.i("UploadManager", "续传-重新发起音频上传 id=$recordId 文件大小=${file.length()}")
        UploadManager.uploadFile(recordId, file)
    }
}
