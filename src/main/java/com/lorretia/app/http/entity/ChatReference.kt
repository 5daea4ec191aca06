/*
 * One cited web source, also read from the JSON in network content.
 */
package com.lorretia.app.http.entity

data class ChatReference(
    val site_name: String? = null,
    val title: String? = null,
    val url: String? = null,
    val logo_url: String? = null
) {
    /**
     * Uses the title if it is not blank, else the site name if it is not blank, else the url or an
     * empty string.
     */
    val displayLabel: String
        get() = title?.takeIf { it.isNotBlank() }
            ?: site_name?.takeIf { it.isNotBlank() }
            ?: url.orEmpty()
}
