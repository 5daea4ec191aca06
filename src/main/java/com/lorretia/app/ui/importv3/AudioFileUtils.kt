/*
 * Gathers file metadata: readable size strings, a MediaStore scan for txt, pdf, doc and docx
 * files, audio durations, and a summary of one picked Uri. The object holds no state, and each
 * method opens and releases its own cursor or MediaMetadataRetriever. getAllDocuments uses
 * formatTimeStamp for its date strings, and getRawFileInfoFromUri calls getAudioDurationFromUri
 * only for files that look like audio.
 */
package com.lorretia.app.ui.importv3

import android.content.ContentUris
import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import android.provider.MediaStore.MediaColumns
import com.lorretia.app.App
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object AudioFileUtils {

    /**
     * Uses 1024-based units with one decimal, e.g. 1536 gives "1.5 KB" and 5,242,880 gives "5.0
     * MB"; zero and negative sizes both give "0 B", and the decimal separator follows the default
     * locale.
     */
    fun formatFileSize(sizeInBytes: Long) = when {
        sizeInBytes <= 0 -> "0 B"
        sizeInBytes < 1024 -> "$sizeInBytes B"
        sizeInBytes < 1024L * 1024L -> "%.1f KB".format(sizeInBytes / 1024.0)
        sizeInBytes < 1024L * 1024L * 1024L -> "%.1f MB".format(sizeInBytes / (1024.0 * 1024.0))
        sizeInBytes < 1024L * 1024L * 1024L * 1024L -> "%.1f GB".format(
            sizeInBytes / (1024.0 * 1024.0 * 1024.0)
        )

        else -> "%.1f TB".format(sizeInBytes / (1024.0 * 1024.0 * 1024.0 * 1024.0))
    }

    /**
     * Returns matching documents newest first by DATE_ADDED; a null cursor gives an empty list.
     */
    fun getAllDocuments(
        context: Context,
    ): List<ImportDocumentData> {
        val documentList = mutableListOf<ImportDocumentData>()
        val contentResolver = context.contentResolver

        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.SIZE,
            MediaColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.MIME_TYPE,
        )

        val supportedExtensions = arrayOf("txt", "pdf", "doc", "docx")
        // Builds one LIKE clause per extension joined with OR, such as "LOWER(_data) LIKE ? OR
        // LOWER(_data) LIKE ?", whose arguments "%.txt", "%.pdf" and so on come from the same
        // array in the same order.
        val selection = supportedExtensions.joinToString(separator = " OR ") {
            "LOWER(${MediaStore.Files.FileColumns.DATA}) LIKE ?"
        }

        val selectionArgs = supportedExtensions.map { "%.${it.lowercase()}" }.toTypedArray()
        val sortOrder = "${MediaColumns.DATE_ADDED} DESC"

        contentResolver.query(
            MediaStore.Files.getContentUri("external"),
            projection,
            selection,
            selectionArgs,
            sortOrder,
        )?.use { cursor ->
            val idColumn =
                cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)
            val nameColumn =
                cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME)
            val sizeColumn =
                cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE)
            val dateColumn =
                cursor.getColumnIndex(MediaColumns.DATE_ADDED)
            val pathColumn =
                cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)
            val mimeColumn =
                cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)

            while (cursor.moveToNext()) {
                // Rows without a path are skipped, and the extension is checked again
                // case-insensitively before a row is kept.
                val path = cursor.getString(pathColumn) ?: continue
                val isDocExt = supportedExtensions.any { path.endsWith(".$it", true) }

                if (isDocExt) {
                    val id = cursor.getLong(idColumn)
                    val name = cursor.getString(nameColumn)
                    val size = cursor.getLong(sizeColumn)
                    val dateAdded =
                        formatTimeStamp(cursor.getLong(dateColumn))
                    // A missing MIME type is stored as "unknown".
                    val mime = cursor.getString(mimeColumn) ?: "unknown"
                    // The item Uri is the external files collection Uri with the row id appended.
                    val uri = ContentUris.withAppendedId(
                        MediaStore.Files.getContentUri("external"),
                        id,
                    )

                    documentList.add(
                        ImportDocumentData(
                            fileName = name,
                            fileSize = size,
                            dateAdded = dateAdded,
                            filePath = path,
                            mimeType = mime,
                            fileUri = uri,
                        ),
                    )
                }
            }
        }

        return documentList
    }

    /**
     * 格式化时间戳
     */
    private fun formatTimeStamp(seconds: Long) =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            .format(Date(seconds * 1000))

    /**
     * Reads a local path and returns milliseconds, or 0 if the file cannot be read or has no
     * duration; the retriever is released in every case.
     */
    fun getAudioDuration(file: File) =
        MediaMetadataRetriever().run {
            try {
                setDataSource(file.path)
                val durationStr = extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                durationStr?.toLongOrNull() ?: 0L
            } catch (e: Exception) {
                e.printStackTrace()
                0L
            } finally {
                release()
            }
        }

    /**
     * A missing file or a directory gives 0.
     */
    fun getAudioFileSize(file: File) =
        if (file.exists() && file.isFile) file.length() else 0L

    /**
     * Name and size stay "unknown_file" and -1 when the query returns no row, while a cursor
     * missing the DISPLAY_NAME or SIZE column throws from getColumnIndexOrThrow.
     */
    fun getRawFileInfoFromUri(uri: Uri): RawFileInfo {
        val contentResolver = App.instance.contentResolver

        val mimeType = contentResolver.getType(uri)

        var fileName = "unknown_file"
        var fileSizeBytes = -1L

        contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val displayNameIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)
                fileName = cursor.getString(displayNameIndex)

                val sizeIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)
                fileSizeBytes = cursor.getLong(sizeIndex)
            }
        }

        val isLikelyAudio = mimeType?.startsWith("audio/") == true ||
                fileName.endsWith(".mp3", ignoreCase = true) ||
                fileName.endsWith(".aac", ignoreCase = true) ||
                fileName.endsWith(".m4a", ignoreCase = true)

        val durationMs = if (isLikelyAudio) getAudioDurationFromUri(uri) else -1L

        return RawFileInfo(
            uri = uri,
            fileName = fileName,
            mimeType = mimeType,
            fileSizeBytes = fileSizeBytes,
            durationMs = durationMs
        )
    }

    /**
     * Unlike getAudioDuration, failure and missing metadata give -1 instead of 0.
     */
    private fun getAudioDurationFromUri(uri: Uri): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            App.instance.contentResolver.openFileDescriptor(uri, "r")?.use { pfd ->
                retriever.setDataSource(pfd.fileDescriptor)
            }
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: -1L
        } catch (_: Exception) {
            -1L
        } finally {
            retriever.release()
        }
    }
}
