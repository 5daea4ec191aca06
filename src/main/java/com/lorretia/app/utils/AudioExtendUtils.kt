package com.lorretia.app.utils

import android.webkit.MimeTypeMap
import java.util.Locale

object AudioExtendUtils {

    /** The MIME type of a file extension such as "m4a", or a generic one when it is unknown. */
    fun getMIMEByExtension(extension: String): String {
        val ext = extension.lowercase(Locale.ROOT)
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
            ?: when (ext) {
                "m4a", "aac" -> "audio/mp4"
                "mp3" -> "audio/mpeg"
                "wav" -> "audio/wav"
                "pdf" -> "application/pdf"
                "txt" -> "text/plain"
                "docx" -> "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
                else -> "*/*"
            }
    }
}
