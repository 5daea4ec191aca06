/*
 * Describes one file by URI, name, type and size; durationMs defaults to -1.
 */
package com.lorretia.app.ui.importv3

import android.net.Uri

data class RawFileInfo(
    val uri: Uri,
    val fileName: String,
    val mimeType: String?,
    val fileSizeBytes: Long,
    val durationMs: Long = -1
)
