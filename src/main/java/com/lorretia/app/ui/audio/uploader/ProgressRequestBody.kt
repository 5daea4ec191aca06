/*
 * Streams a file as an OkHttp octet-stream body and reports whole-number upload percentages
 * through onProgress as the bytes are written to the sink.
 */
package com.lorretia.app.ui.audio.uploader

import com.lorretia.app.App
import com.lorretia.app.utils.NetworkUtils
import java.io.File
import java.io.IOException
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

class ProgressRequestBody(
    private val file: File,
    private val id: Int,
    private val onProgress: (Int) -> Unit
) : RequestBody() {

    /**
     * The length is read from the file each time it is called.
     */
    override fun contentLength(): Long = file.length()
    override fun contentType(): MediaType? = "application/octet-stream".toMediaTypeOrNull()

    override fun writeTo(sink: BufferedSink) {
        // 在开始写入数据前检查网络
        if (!NetworkUtils.isConnected(App.instance)) {
            // Throwing here fails the call before any bytes are sent.
            throw IOException("No network connection")
        }

        val total = contentLength()
        val bufferSize = 65536 // 64KB
        val buffer = ByteArray(bufferSize)

        file.inputStream().use { fis ->
            var uploaded: Long = 0
            var read: Int
            var lastProgress = -1

            // The file is copied in 64KB chunks. An empty file never enters the loop, so
            // onProgress is not called for it.
            while (fis.read(buffer).also { read = it } != -1) {
                sink.write(buffer, 0, read)
                uploaded += read
                // Integer division rounds down. For a 200000-byte file, after 65536 bytes the
                // result is 32, and it reaches 100 only at the last byte.
                val progress = if (total > 0) ((uploaded * 100) / total).toInt() else 100
                // Each percentage is reported once, so there are at most 101 callbacks per write.
                if (progress != lastProgress) {
                    onProgress(progress)
                    lastProgress = progress
                }
            }
        }
    }

    companion object {
        private const val DEFAULT_BUFFER_SIZE = 64 * 1024
    }
}
