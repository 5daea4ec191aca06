/*
 * Immutable state of one file's upload: progress, outcome flags, error, chunk counts and URL. The
 * defaults describe an upload that has not started.
 */
package com.lorretia.app.ui.audio.uploader

import java.io.File

data class UploadStatus(
    val id: Int,
    val file: File,
    val progress: Int = 0,
    val isUploading: Boolean = false,
    val isSuccess: Boolean = false,
    val isCancelled: Boolean = false,
    val error: Exception? = null,
    val totalChunks: Int = 0,
    val uploadedChunks: Int = 0,
    val fileUrl: String = "",
)
