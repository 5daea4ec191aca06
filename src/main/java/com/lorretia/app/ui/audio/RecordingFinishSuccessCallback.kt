/*
 * Handles a successful finish-recording response: removes the cached record for id, stores the
 * file's absolute path under id, starts the upload, resets the offline-network and ASR WebSocket
 * accumulators, then reports true.
 */
package com.lorretia.app.ui.audio

import com.lorretia.app.ui.audio.data.AsrWebSocketHealthAccumulator
import com.lorretia.app.ui.audio.data.AudioRecordCacheManager
import com.lorretia.app.ui.audio.data.OfflineNetworkAccumulator
import com.lorretia.app.ui.audio.data.UploadFilePathStorage
import com.lorretia.app.ui.audio.uploader.UploadManager
import com.lorretia.app.utils.LogUtils
import java.io.File

/** 结束录制成功后：清除缓存、保存文件路径、开始上传并重置网络统计。 */
internal class RecordingFinishSuccessCallback(
    private val id: Int,
    private val file: File,
    private val callback: (Boolean) -> Unit,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        LogUtils.i(
            "AudioRecordViewModel",
            "recordingFinish success id=$id savePath=${file.absolutePath} startUpload=true",
        )
        // The cache entry is removed only on success; the failure callback leaves it in place.
        AudioRecordCacheManager.remove(id)
        UploadFilePathStorage.saveFilePath(id, file.absolutePath)
        UploadManager.uploadFile(id, file)
        // These two resets happen only on this path, not in the cached-request success callback.
        OfflineNetworkAccumulator.reset()
        AsrWebSocketHealthAccumulator.reset()
        // The caller hears true only after the upload has been started and the accumulators reset.
        callback(true)
    }
}
