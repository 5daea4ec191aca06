/*
 * Lets the user pick a video from the gallery or an audio or video file from the document picker,
 * then routes the chosen Uri by its MIME type. Videos go to AudioExtractor behind a progress
 * dialog, and the extracted audio is submitted with the "importVideo" tag. Audio files are copied
 * into app-specific external storage on an IO coroutine and submitted with the "import" tag. One
 * result launcher serves both pickers and hands every result to the companion handler, which calls
 * back into the activity. The activity keeps at most one extractor and one reusable dialog.
 */
package com.lorretia.app.ui.importv3

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import android.webkit.MimeTypeMap
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivityImportV3Binding
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.ui.audio.AudioRecordViewModel
import com.lorretia.app.utils.LogUtils
import com.lorretia.app.utils.PageRouter
import com.lorretia.app.view.CustomDialog
import com.lorretia.app.view.Toasty
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImportV3Activity : TCBaseActivity<ActivityImportV3Binding>() {

    private val audioRecordViewModel: AudioRecordViewModel by viewModels()

    // 音频提取
    private var audioExtractor: AudioExtractor? = null
    /**
     * Created lazily by performExtractAudio and reused for later extractions; the callbacks use
     * safe calls, so they do nothing while it is still null.
     */
    private var audioExtractorDialog: ImportAudioDialog? = null

    // 注册媒体选择结果回调
    private val pickMediaLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> handlePickMediaResult(this, result) }

    override fun getPageName() = "音视频导入页面"

    override fun inflateViewBinding() = ActivityImportV3Binding.inflate(layoutInflater)

    override fun init() {
        viewBinding.toolbar.toolbarTitle.text = "选择音频/视频文件"
        viewBinding.toolbar.setLeftButtonClickListener { finish() }

        viewBinding.fromThirdView.setOnSingleClickListener {
            val intent = Intent(this, ImportThirdActivity::class.java)
            PageRouter.startActivity(this, intent)
        }

        viewBinding.fromAlbumView.setOnSingleClickListener {
            openAlbumVideoPicker()
        }

        viewBinding.fromLocalView.setOnSingleClickListener {
            openFilePicker()
        }
    }

    /**
     * 通过相册选择视频
     */
    private fun openAlbumVideoPicker() {
        val pickIntent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        )
        // ACTION_PICK on the external video collection, with the type limited to videos.
        pickIntent.type = "video/*"
        pickMediaLauncher.launch(pickIntent)
    }

    /**
     * 从设备文件中选择
     */
    private fun openFilePicker() {
        val getContentIntent = Intent(Intent.ACTION_GET_CONTENT)
        // The broad type plus EXTRA_MIME_TYPES limits the picker to video and audio. If a picker
        // ignores the extra, other files still reach the handler, which rejects them with a toast.
        getContentIntent.type = "*/*"
        getContentIntent.putExtra(
            Intent.EXTRA_MIME_TYPES,
            arrayOf("video/*", "audio/*")
        )
        val intent = Intent.createChooser(getContentIntent, "选择音频或视频")
        pickMediaLauncher.launch(intent)
    }

    /**
     * 从视频中提取音频
     */
    private fun performExtractAudio(uri: Uri) {
        // Cancels any earlier extractor before the field is replaced, so starting a second
        // extraction does not leave the first one referenced.
        audioExtractor?.cancel()
        audioExtractor = AudioExtractor(this, audioExtractCallback)
        audioExtractor?.extractAudio(uri)

        // Builds the dialog on first use and reuses it afterwards. Progress callbacks rewrite its
        // message with a percentage.
        val dialog = audioExtractorDialog ?: ImportAudioDialog(this).also { audioExtractorDialog = it }
        dialog.setMessage("正在从视频中提取音频")
        dialog.show()
    }

    /**
     * 复制音频文件
     */
    private fun performImportAudio(uri: Uri) {
        // This loading indicator is dismissed on the main thread by copyToExternalFilesDir,
        // whether the copy succeeds or fails.
        showLoading("音频上传中...")
        copyToExternalFilesDir(uri)
    }

    /**
     * 提交音频文件
     */
    internal fun performSubmitAudio(audioFile: File) {
        // Submits only when checkValid returns true. Otherwise nothing more happens here, and any
        // message is left to checkValid.
        val valid = ImportAudioManager.checkValid(this, audioFile)
        if (valid) {
            ImportAudioManager(this, audioRecordViewModel).submit("import", audioFile)
        }
    }

    /**
     * 提交视频文件
     */
    private fun performSubmitVideo(audioFile: File) {
        // Same check as performSubmitAudio, but submits with the "importVideo" tag. This path
        // receives audio extracted from a picked video.
        val valid = ImportAudioManager.checkValid(this, audioFile)
        if (valid) {
            ImportAudioManager(this, audioRecordViewModel).submit("importVideo", audioFile)
        }
    }


    // 音频提取
    private val audioExtractCallback = object : AudioExtractor.AudioExtractCallback {
        override fun onAudioExtractProgress(progress: Int) {
            LogUtils.i(TAG, "音频提取中: $progress %")
            // Example: progress 42 shows the base message followed by " 42%".
            audioExtractorDialog?.setMessage("正在从视频中提取音频 $progress%")
        }

        override fun onAudioExtractSuccess(audioFile: File) {
            LogUtils.i(TAG, "音频提取成功 ${audioFile.absolutePath}")
            audioExtractorDialog?.dismiss()
            // The dialog is closed before submitting, so validation or upload UI does not appear
            // beneath it.
            performSubmitVideo(audioFile)
        }

        override fun onAudioExtractFailure(error: String) {
            LogUtils.i(TAG, "音频提取失败 $error")
            audioExtractorDialog?.dismiss()
            CustomDialog(this@ImportV3Activity)
                .setDialogTitle("未能成功提取音频")
                .setDialogMessage("抱歉，请稍后重试")
                .setSingleButton("我知道了") { dialog -> dialog.dismiss() }
                .show()
        }
    }

    // 将文件复制到应用的外部文件目录
    private fun copyToExternalFilesDir(sourceUri: Uri) {
        // Query and copy run on the IO dispatcher. Because lifecycleScope cancels with the
        // activity, the main-thread block is skipped once the activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            var outputFile: File? = null

            // Example: a display name of "clip.mp3" is written to
            // <externalFilesDir>/import_files/clip.mp3. If that file exists, FileOutputStream
            // truncates and overwrites it. File(it).name strips any path segments from the name.
            try {
                // 获取原始文件名，仅保留名称部分
                val originalFileName = getOriginalFileName(sourceUri)?.let { File(it).name }
                    ?: "file_${System.currentTimeMillis()}"

                // 获取外部文件目录
                val externalDir = getExternalFilesDir(null) ?: throw IOException("外部文件目录不可用")

                // 创建输出目录
                val outputDir = File(externalDir, "import_files")
                // The return value is ignored. If the directory cannot be created, opening the
                // output stream throws, and the catch below handles it.
                outputDir.mkdirs()

                // 创建输出文件
                outputFile = File(outputDir, originalFileName)

                // 执行复制
                val inputStream = contentResolver?.openInputStream(sourceUri)
                    ?: throw IOException("无法打开文件流")

                // Both streams are closed by use, even if copyTo throws partway.
                inputStream.use { input ->
                    FileOutputStream(outputFile).use { output ->
                        input.copyTo(output)
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "复制文件失败", e)
                // On any failure the result is cleared, so the main-thread block shows the failure
                // toast instead of submitting.
                outputFile = null
            }

            // Copied into a val so the lambda can smart-cast it after the null check.
            val result = outputFile
            withContext(Dispatchers.Main) {
                dismissLoading()
                if (result != null && result.exists()) {
                    performSubmitAudio(result)
                } else {
                    Toasty.show("文件导入失败")
                }
            }
        }
    }

    /**
     * For content Uris, the resolver's reported type is tried first, then the MIME_TYPE column of
     * the first row. For file Uris, the extension is lowercased and mapped, e.g. "mp3" to
     * "audio/mpeg".
     */
    private fun getMimeType(uri: Uri): String? {
        val mime: String?
        when (uri.scheme) {
            ContentResolver.SCHEME_CONTENT -> {
                mime = contentResolver.getType(uri)
                if (mime != null) return mime
                contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.MIME_TYPE), null, null, null)
                    ?.use { cursor -> if (cursor.moveToFirst()) return cursor.getString(0) }
            }
            ContentResolver.SCHEME_FILE -> {
                val extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
                if (!extension.isNullOrEmpty()) {
                    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase(Locale.ROOT))
                }
                return null
            }
            else -> return null
        }
        // Reached when a content Uri has no resolver type and the query yields no cursor or no
        // rows.
        return null
    }

    private fun getOriginalFileName(uri: Uri): String? {
        return when (uri.scheme) {
            ContentResolver.SCHEME_CONTENT -> {
                contentResolver?.query(uri, arrayOf(MediaStore.MediaColumns.DISPLAY_NAME), null, null, null)
                    ?.use { cursor ->
                        if (cursor.moveToFirst()) {
                            // DISPLAY_NAME of the first row, which may itself be null. The caller
                            // then falls back to a timestamped name.
                            cursor.getString(0)
                        } else {
                            null
                        }
                    }
            }
            ContentResolver.SCHEME_FILE -> {
                // Takes the last path segment. A file Uri without a path throws here, and the try
                // block in copyToExternalFilesDir catches it.
                File(uri.path!!).name
            }
            else -> null
        }
    }

    companion object {

        // 处理媒体选择结果
        private fun handlePickMediaResult(activity: ImportV3Activity, result: ActivityResult) {
            // Cancelled or failed picks are ignored silently, as are results without data or a
            // Uri.
            if (result.resultCode != Activity.RESULT_OK) return

            val data: Intent = result.data ?: return
            val selectedUri = data.data ?: return

            // 获取文件MIME类型
            val mimeType = activity.getMimeType(selectedUri)
            LogUtils.i(activity.TAG, "选中文件: $selectedUri, MIME: $mimeType")

            // 判断文件类型
            if (mimeType?.contains("video") == true) {
                activity.performExtractAudio(selectedUri)
            } else if (mimeType?.contains("audio") == true) {
                activity.performImportAudio(selectedUri)
            } else {
                Toasty.show("不支持的文件类型")
            }
        }

    }
}
