/*
 * Copies the first audio track of a video, given as a Uri or a File, into an MPEG-4 .m4a file
 * under the app's external files directory without re-encoding it. extractAudio queues the work on
 * a single background thread, where extractAudioToFile reads samples with MediaExtractor and
 * writes them through MediaMuxer, while getVideoDuration supplies the total length for progress.
 * Success, failure and progress callbacks are all posted to the main thread. The isCancelled flag
 * is shared between cancel() and the copy loop, which checks it before each sample.
 */
package com.lorretia.app.ui.importv3

import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.media.MediaMuxer
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.OpenableColumns
import android.util.Log
import androidx.core.content.FileProvider
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Each instance owns one worker thread, and cancel() shuts it down for good, so a cancelled
 * instance cannot run another extraction.
 */
class AudioExtractor(
    private val context: Context, private val callback: AudioExtractCallback
) {
    /**
     * Every method here is invoked through the main-looper handler, never on the worker thread.
     */
    interface AudioExtractCallback {
        fun onAudioExtractSuccess(audioFile: File)
        fun onAudioExtractFailure(error: String)
        fun onAudioExtractProgress(progress: Int)
    }

    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Set only by cancel() and never reset; it both stops the sample loop and suppresses the
     * failure callback for the exception that follows.
     */
    private val isCancelled = AtomicBoolean(false)
    private val handler = Handler(Looper.getMainLooper())

    fun extractAudio(uri: Uri) {
        executor.execute {
            try {
                val audioFile = extractAudioToFile(uri)
                handler.post { callback.onAudioExtractSuccess(audioFile) }
            } catch (e: Exception) {
                // After cancel, the InterruptedException thrown when the loop exits, or any error
                // caused by shutdownNow's interrupt, ends here without a callback.
                if (!isCancelled.get()) {
                    handler.post { callback.onAudioExtractFailure(e.message ?: "Unknown error") }
                }
            }
        }
    }

    fun extractAudio(file: File) {
        // The authority is the package name plus ".fileprovider"; if the file lies outside the
        // paths that provider exposes, getUriForFile throws on the caller's thread before any work
        // is queued.
        val uri = FileProvider.getUriForFile(
            context, context.applicationContext.packageName + ".fileprovider", file
        )
        extractAudio(uri)
    }

    private fun extractAudioToFile(videoUri: Uri): File {
        val extractor = MediaExtractor()
        var muxer: MediaMuxer? = null
        var wroteSample = false
        try {
            extractor.setDataSource(context, videoUri, null)

            // 查找音频轨道
            var audioTrackIndex = -1
            var audioFormat: MediaFormat? = null

            // Takes the first track whose MIME type starts with "audio/"; later audio tracks are
            // ignored.
            for (i in 0 until extractor.trackCount) {
                val format = extractor.getTrackFormat(i)
                val mime = format.getString(MediaFormat.KEY_MIME)
                if (mime?.startsWith("audio/") == true) {
                    audioTrackIndex = i
                    audioFormat = format
                    break
                }
            }

            if (audioTrackIndex == -1 || audioFormat == null) {
                throw IOException("No audio track found in video")
            }

            // The output name is the source's display name without its extension, so "clip.mp4"
            // becomes "clip.m4a", falling back to "extracted_audio.m4a" when no name is found.
            val filename = getFileNameFromUri(videoUri) ?: "extracted_audio"
            val audioFileDir = File(context.getExternalFilesDir(null), "extracted_audio")
            if (!audioFileDir.exists()) {
                audioFileDir.mkdirs()
            }
            val audioFileObj = File(audioFileDir, "$filename.m4a")

            // 使用MediaMuxer来保存音频
            muxer = MediaMuxer(audioFileObj.path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            // The track must be selected before readSampleData returns data, and addTrack must
            // come before start() because a started muxer accepts no new tracks.
            extractor.selectTrack(audioTrackIndex)
            val audioTrackIndexInMuxer = muxer.addTrack(audioFormat)
            muxer.start()

            // This buffer is reused for one compressed sample per iteration.
            val buffer = ByteBuffer.allocate(1024 * 1024)
            val bufferInfo = MediaCodec.BufferInfo()

            var sampleSize: Int

            // 获取视频总时长用于进度计算
            val durationMs = getVideoDuration(videoUri)

            while (!isCancelled.get()) {
                buffer.clear()
                sampleSize = extractor.readSampleData(buffer, 0)
                // A negative size means no samples remain; reaching the end with nothing written
                // is thrown as an error rather than returning a file with no audio as success.
                if (sampleSize < 0) {
                    if (!wroteSample) throw IOException("No audio samples found in video")
                    return audioFileObj
                }

                bufferInfo.size = sampleSize
                bufferInfo.presentationTimeUs = extractor.sampleTime
                bufferInfo.flags = extractor.sampleFlags

                // Position and limit are set explicitly so writeSampleData takes exactly
                // sampleSize bytes from offset 0.
                buffer.position(0)
                buffer.limit(sampleSize)

                muxer.writeSampleData(audioTrackIndexInMuxer, buffer, bufferInfo)
                wroteSample = true

                // 更新进度
                if (durationMs > 0) {
                    // Example: a sampleTime of 30,000,000 µs gives 30,000 ms, and with a 120,000
                    // ms duration progress is 30,000 × 100 / 120,000 = 25. A duration of 0 skips
                    // progress, and one update is posted per sample.
                    val currentTimeMs = extractor.sampleTime / 1000
                    val progress = ((currentTimeMs * 100) / durationMs).toInt()
                    handler.post { callback.onAudioExtractProgress(progress.coerceIn(0..100)) }
                }

                extractor.advance()
            }
            // Reached only when the loop stops because isCancelled became true.
            throw InterruptedException("Extraction cancelled")
        } finally {
            extractor.release()
            // Without a written sample stop() throws, yet leaves the muxer stopped, so release()
            // below frees it instead of calling stop() again and throwing.
            try {
                muxer?.stop()
            } catch (e: IllegalStateException) {
                if (wroteSample) throw e
            } finally {
                muxer?.release()
            }
        }
    }

    /**
     * Yields the name without its last extension, e.g. "talk.final.mp4" becomes "talk.final"; a
     * name with no dot is kept whole, while other schemes or an empty cursor give null.
     */
    private fun getFileNameFromUri(uri: Uri) = when (uri.scheme) {
        "content" -> context.contentResolver.query(uri, null, null, null, null)
            ?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val nameIndex = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)
                    cursor.getString(nameIndex)
                } else null
            }

        "file" -> File(uri.path).name
        else -> null
    }?.let { it.substringBeforeLast(".", it) }

    /**
     * Returns the duration in milliseconds, or 0 when the source cannot be opened or lacks a
     * duration entry, which turns progress reporting off. From Android 10 the Uri is tried first
     * with the descriptor as fallback; below that, content Uris go straight to the descriptor.
     */
    private fun getVideoDuration(videoUri: Uri): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    // Android 10+ 先尝试直接设置
                    retriever.setDataSource(context, videoUri)
                } catch (e: Exception) {
                    trySetDataSourceViaFileDescriptor(retriever, videoUri)
                }
            } else {
                if (videoUri.scheme == "content") {
                    trySetDataSourceViaFileDescriptor(retriever, videoUri)
                } else if (videoUri.scheme == "file") {
                    retriever.setDataSource(videoUri.path)
                } else {
                    try {
                        retriever.setDataSource(context, videoUri)
                    } catch (e: Exception) {
                        trySetDataSourceViaFileDescriptor(retriever, videoUri)
                    }
                }
            }
            val durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            durationStr?.toLong() ?: 0L
        } catch (e: Exception) {
            Log.e("VideoDuration", "Error getting video duration", e)
            0L
        } finally {
            try {
                retriever.release()
            } catch (e: Exception) {
                Log.e("VideoDuration", "Error releasing retriever", e)
            }
        }
    }

    private fun trySetDataSourceViaFileDescriptor(retriever: MediaMetadataRetriever, uri: Uri) {
        // Opens the Uri read-only and closes the descriptor once setDataSource returns; a null
        // descriptor leaves the retriever without a source.
        context.contentResolver.openFileDescriptor(uri, "r")?.use { pfd ->
            retriever.setDataSource(pfd.fileDescriptor)
        }
    }

    fun cancel() {
        isCancelled.set(true)
        // shutdownNow interrupts a running extraction, and with the flag set the loop stops at its
        // next check and the resulting exception is not reported.
        executor.shutdownNow()
    }
}
