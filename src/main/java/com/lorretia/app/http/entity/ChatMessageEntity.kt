/*
 * Models one chat message, telling a user question apart from a reply, and derives display data
 * from its raw fields. Content type strings are folded to one canonical name, and that name
 * decides whether the message shows as a structured card. Source references combine the stored
 * list with ones parsed from the JSON in networkContent, which is parsed again on each read.
 */
package com.lorretia.app.http.entity

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Locale

data class ChatMessageEntity(
    val id: Long? = null,
    val messageId: String? = null,
    val type: String,
    var content: String,
    val createdOn: Long,
    var referencesRef: List<ChatReference>? = null,
    var knowledgeRefs: List<ChatKnowledgeRef>? = null,
    var recommendedQuestions: List<String>? = null,
    var networkContent: String? = null,
    var isStreamFailed: Boolean = false,
    var contentType: String? = null,
    var generateStatus: String? = null,
    var fileUrl: String? = null,
    var recordingId: Long? = null,
    var passcodeShowRecordButton: Boolean = true
) {
    /**
     * Recomputed on each read, so a change to contentType takes effect at once; a null or unknown
     * type gives an empty string.
     */
    val normalizedContentType: String
        get() = normalizeStructuredContentType(contentType)

    val sourceReferences: List<ChatReference>
        get() {
            val existing = referencesRef ?: emptyList()
            val networkReferences = parseNetworkContent(networkContent)
            // If either list is empty there is nothing to merge, so the other list is returned as
            // it is.
            if (networkReferences.isEmpty()) return existing
            if (existing.isEmpty()) return networkReferences

            // Network references come first; entries with the same url, title and site name are dropped.
            val merged = ArrayList<ChatReference>(existing.size + networkReferences.size)
            // Fingerprint example: url "a", title "b" and no site name give "a|b|", so a later
            // entry with the same three parts is skipped.
            val seen = HashSet<String>()
            (networkReferences + existing).forEach { reference ->
                val fingerprint = listOf(
                    reference.url.orEmpty(),
                    reference.title.orEmpty(),
                    reference.site_name.orEmpty()
                ).joinToString("|")
                if (seen.add(fingerprint)) merged.add(reference)
            }
            return merged
        }

    val isStructuredCard: Boolean get() {
        return when (normalizedContentType) {
            "mind",
            "graphictext",
            "dailybriefing" -> true
            else -> false
        }
    }

    val isUser: Boolean get() {
        return type.equals("question", ignoreCase = true)
    }

    companion object {
        private val networkContentGson: Gson by lazy { Gson() }

        /**
         * Lowercases with Locale.ROOT so the match does not depend on the device locale, so
         * "Mind_Map" becomes "mind"; "passcode" is kept but does not count as a card.
         */
        fun normalizeStructuredContentType(contentType: String?): String {
            return when ((contentType ?: "").lowercase(Locale.ROOT)) {
                "mind", "mind_map", "mindmap" -> "mind"
                "graphictext", "graphic_text" -> "graphictext"
                "dailybriefing", "daily_briefing" -> "dailybriefing"
                "passcode" -> "passcode"
                else -> ""
            }
        }

        fun parseNetworkContent(raw: String?): List<ChatReference> {
            val trimmed = raw?.trim().orEmpty()
            // The literal string "null" counts as no content.
            if (trimmed.isEmpty() || trimmed == "null") return emptyList()

            return try {
                val type = object : TypeToken<List<ChatReference>>() {}.type
                networkContentGson.fromJson<List<ChatReference>>(trimmed, type) ?: emptyList()
            } catch (_: Exception) {
                emptyList()
            }
        }
    }
}
