package com.lorretia.app.http.entity

import com.google.gson.annotations.SerializedName

/** Parsed JSON payload of a chat SSE event. */
data class ChatSseEvent(
    @field:SerializedName("id") val messageId: String? = null,
    val text: String? = null,
    val delta: String? = null,
    val referencesRef: List<ChatReference>? = null,
    val knowledgeRefs: List<ChatKnowledgeRef>? = null,
    val recommendedQuestions: List<String>? = null,
)
