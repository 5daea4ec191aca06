/*
 * Finds a share code in pasted text and reads a shared URL out of app deep links. extractShareCode
 * first requires a known marker, then tries the standard query, then the query inside an
 * "#/appfile?" fragment, then a regex.
 */
package com.lorretia.app.ui.home.clipboard

import android.net.Uri
import com.lorretia.app.shareUrl

object DDShareClipboardParser {
    private val markers = listOf(
        shareUrl,
        "share.example/#/appfile",
        "qa.share.example/#/appfile",
        "appfile?p=",
    )
    private val shareCodePattern = Regex("[?&]p=([A-Za-z0-9]+)")

    /** Parses a query-like string against a placeholder base URL; returns null if parsing fails. */
    private fun queryValue(name: String, queryLike: String): String? {
        return try {
            Uri.parse("https://placeholder$queryLike").getQueryParameter(name)
        } catch (_: Throwable) {
            null
        }
    }

    fun extractShareCode(text: String): String? {
        val raw = text.trim()
        if (raw.isEmpty()) return null
        // Text with no marker is rejected before any parsing; matching ignores case.
        if (markers.none { raw.contains(it, ignoreCase = true) }) return null

        runCatching {
            // Uri.parse puts anything after "#" into the fragment, so links with "#/appfile?p=X"
            // give null here and fall through.
            val q = Uri.parse(raw).getQueryParameter("p")
            if (!q.isNullOrEmpty()) return q
        }

        val marker = "#/appfile?"
        val idx = raw.indexOf(marker)
        if (idx >= 0) {
            val afterMarker = raw.substring(idx + marker.length)
            // Only the first fragment parameter is kept, so "#/appfile?x=1&p=AB" gives null here
            // and the regex below returns "AB".
            val queryPart = afterMarker.substringBefore('&')
            val candidate = queryValue("p", "?$queryPart")
            if (candidate != null) return candidate
        }

        // The capture stops at the first non-alphanumeric character.
        return shareCodePattern.find(raw)?.groupValues?.getOrNull(1)
    }

    fun extractShareUrlFromDeepLink(uri: Uri): String? {
        val scheme = uri.scheme ?: return null
        // This is a prefix test, so any scheme beginning with "lorretia" passes.
        if (!scheme.startsWith("lorretia")) return null
        val host = uri.host ?: return null
        if (!host.startsWith("appfile")) return null
        // A missing or blank "url" yields null.
        val encoded = uri.getQueryParameter("url")?.trim().orEmpty()
        return encoded.takeIf { it.isNotEmpty() }
    }
}
