/*
 * Masks phone numbers and extracts the last URL path segment or its extension. The URL helpers
 * return null on parse failure, an empty path or a trailing slash.
 */
package com.lorretia.app.ext

import java.net.URL
import java.net.URLDecoder

/**
 * 手机号打码处理
 */
fun String.maskPhone(): String {
    //非11位不需要处理
    if (this.length != 11) return this

    // An 11-character input such as 12345678901 becomes 123****8901.
    val prefix = this.substring(0, 3)
    val suffix = this.substring(7)
    return "$prefix****$suffix"
}

fun String.urlExtractFileExtension(): String? {
    return try {
        val url = URL(this)
        val path = url.path.takeIf { it.isNotBlank() } ?: return null
        val fileName = path.substring(path.lastIndexOf('/') + 1)
            .takeIf { it.isNotBlank() } ?: return null
        // Decoding happens after the segment is cut, so an encoded slash stays in the name. For
        // example, a.tar.gz yields gz, and a name with no dot yields null.
        val decoded = URLDecoder.decode(fileName, "UTF-8")
        decoded.substringAfterLast('.', "").ifEmpty { null }
    } catch (e: Exception) {
        null
    }
}

fun String.urlExtractFileNameWithExt(): String? {
    return try {
        val url = URL(this)
        val path = url.path.takeIf { it.isNotBlank() } ?: return null
        val fileName = path.substring(path.lastIndexOf('/') + 1)
            .takeIf { it.isNotBlank() } ?: return null
        URLDecoder.decode(fileName, "UTF-8")
    } catch (e: Exception) {
        null
    }
}
