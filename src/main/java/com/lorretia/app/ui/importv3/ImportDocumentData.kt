package com.lorretia.app.ui.importv3

import android.net.Uri

/**
 * One document found by AudioFileUtils.getAllDocuments; dateAdded is already formatted text.
 */
data class ImportDocumentData(
    val fileName: String,
    val fileSize: Long,
    val dateAdded: String,
    val filePath: String,
    val mimeType: String,
    val fileUri: Uri
)
