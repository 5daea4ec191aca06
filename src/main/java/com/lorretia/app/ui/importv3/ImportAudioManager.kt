package com.lorretia.app.ui.importv3

import android.content.Context
import com.lorretia.app.EVENT_HOME_REFRESH
import com.lorretia.app.EVENT_RECORD_ALL_REFRESH
import com.lorretia.app.EVENT_RECORD_IMPORT_REFRESH
import com.lorretia.app.MessageEvent
import com.lorretia.app.analysis.TalkingDataAttribution
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.ui.audio.AudioRecordViewModel
import com.lorretia.app.ui.audio.uploader.ChunkUploadManager
import com.lorretia.app.ui.audio.uploader.UploadStatus
import com.lorretia.app.ui.detail.AudioDetailV2Activity
import com.lorretia.app.view.Toasty
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * 导入本地音频：分片上传文件，再以文件地址创建导入录音，成功后打开详情页。
 * hjType 为 "import"（音频）或 "importVideo"（从视频提取的音频）。
 */
class ImportAudioManager(
    private val activity: TCBaseActivity<*>,
    private val audioRecordViewModel: AudioRecordViewModel
) {

    private var dialog: ImportAudioDialog? = null

    fun submit(hjType: String, file: File) {
        showProgress(0)
        ChunkUploadManager.uploadFileInChunks(file) { status ->
            activity.runOnUiThread { onUploadStatus(hjType, file, status) }
        }
    }

    private fun onUploadStatus(hjType: String, file: File, status: UploadStatus) {
        if (activity.isFinishing || activity.isDestroyed) return
        when {
            status.isSuccess -> {
                showProgress(100)
                importFile(hjType, file, status.fileUrl)
            }

            status.error != null || status.isCancelled -> {
                dismissProgress()
                Toasty.show("音频上传失败，请稍后重试")
            }

            else -> showProgress(status.progress)
        }
    }

    private fun importFile(hjType: String, file: File, fileUrl: String) {
        audioRecordViewModel.importFile(hjType, file, fileUrl) { success, rid ->
            dismissProgress()
            if (success) {
                TalkingDataAttribution.importAudio()
                EventBus.getDefault().post(MessageEvent(EVENT_HOME_REFRESH))
                EventBus.getDefault().post(MessageEvent(EVENT_RECORD_ALL_REFRESH))
                EventBus.getDefault().post(MessageEvent(EVENT_RECORD_IMPORT_REFRESH))
                AudioDetailV2Activity.open(activity, rid)
            }
        }
    }

    private fun showProgress(progress: Int) {
        val dialog = dialog ?: ImportAudioDialog(activity).also { dialog = it }
        dialog.setMessage("音频上传中 $progress%")
        if (!dialog.isShowing) dialog.show()
    }

    private fun dismissProgress() {
        dialog?.dismiss()
        dialog = null
    }

    companion object {

        /**
         * 文件须存在且非空；否则提示并返回 false。
         */
        fun checkValid(context: Context, file: File): Boolean {
            if (!file.isFile || file.length() <= 0L) {
                Toasty.show("文件不存在或已损坏")
                return false
            }
            return true
        }
    }
}
