/*
 * Finds a recording's local audio file by trying the temp path, then the upload path store, then
 * the record cache, and returns a File only when it names an existing regular file; also reads the
 * stored audio duration.
 */
package com.lorretia.app.ui.detail.player

import com.lorretia.app.http.entity.AudioDetailEntity
import com.lorretia.app.ui.audio.data.AudioRecordCacheManager
import com.lorretia.app.ui.audio.data.UploadFilePathStorage
import java.io.File

object AudioPlaybackDurationResolver {

  fun resolveLocalAudioFile(recordingId: Int, tempFilePath: String = ""): File? {
    val path = tempFilePath.ifEmpty {
      UploadFilePathStorage.getFilePath(recordingId)
        ?: AudioRecordCacheManager.get(recordingId)?.filePath.orEmpty()
    }
    if (path.isEmpty()) {
      return null
    }
    val file = File(path)
    return file.takeIf { it.isFile && file.exists() }
  }

  fun resolveMillis(entity: AudioDetailEntity, recordingId: Int = entity.id): Long {
    // Zero or negative durations become 1.
    val seconds = entity.originalAudioDuration.coerceAtLeast(1L)
    return seconds
  }
}
