/*
 * Holds a snapshot of the chat screen: the bound context key, the loaded messages, history paging,
 * thinking and streaming flags, draft input, offline status, and whether search is on, which it is
 * by default.
 */
package com.lorretia.app.ui.chat

import com.lorretia.app.http.entity.ChatMessageEntity

data class ChatUiState(
    val contextKey: String? = null,
    val messages: List<ChatMessageEntity> = emptyList(),
    val isLoadingHistory: Boolean = false,
    val hasMoreHistory: Boolean = false,
    val isThinking: Boolean = false,
    val isStreaming: Boolean = false,
    val currentStreamingMessageId: String? = null,
    val inputText: String = "",
    val isOffline: Boolean = false,
    val enableSearch: Boolean = true
)
