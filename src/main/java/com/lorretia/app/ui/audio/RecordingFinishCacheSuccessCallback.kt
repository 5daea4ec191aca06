/*
 * Handles success of the cached finish-recording request: drops the cache entry for id, stores the
 * file's absolute path under id, hands the file to UploadManager, then reports true.
 */
package com.lorretia.app.ui.audio

import com.lorretia.app.ui.audio.data.AudioRecordCacheManager
import com.lorretia.app.ui.audio.data.UploadFilePathStorage
import com.lorretia.app.ui.audio.uploader.UploadManager
import com.lorretia.app.utils.LogUtils
import java.io.File

/** 缓存的结束录制请求成功后：清除缓存、保存文件路径并开始上传。 */
internal class RecordingFinishCacheSuccessCallback(
    private val id: Int,
    private val file: File,
    private val callback: (Boolean) -> Unit,
) : (Any?) -> Unit {
    /**
     * Unlike RecordingFinishSuccessCallback, this path does not reset the offline-network or ASR
     * WebSocket accumulators.
     */
    override fun invoke(cacheData: Any?) {
        LogUtils.i(
            "AudioRecordViewModel",
            "recordingFinish cache success id=$id savePath=${file.absolutePath} startUpload=true",
        )
        AudioRecordCacheManager.remove(id)
        UploadFilePathStorage.saveFilePath(id, file.absolutePath)
        UploadManager.uploadFile(id, file)
        callback(true)
    }
}
