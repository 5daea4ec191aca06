package com.lorretia.app.ui.chat

import com.lorretia.app.http.entity.ChatMessageEntity

/**
 * Per-message item types in the chat list. Each item's [stableId] is built
 * from its message ID, or from the message's creation time when it has none.
 */
sealed class ChatItem(val stableId: String) {
    /**
     * The "user-" prefix keeps these IDs apart from AI IDs with the same message ID.
     */
    data class UserBubble(val message: ChatMessageEntity) : ChatItem(
        stableId = "user-${message.messageId ?: message.createdOn}",
    )

    /**
     * The "|passcode" suffix keeps this ID distinct from an AI item built from the same message,
     * so both can appear together.
     */
    data class PasscodeSuccessCard(val message: ChatMessageEntity, val isLastMessage: Boolean) : ChatItem(
        stableId = "ai-${message.messageId ?: message.createdOn}|passcode",
    )

    /**
     * This and the three cards below share one "ai-" ID, so each message should become only one of
     * them.
     */
    data class AiBubble(
        val message: ChatMessageEntity,
        val isLastMessage: Boolean,
        val isStreamingThis: Boolean,
        val showThinking: Boolean,
    ) : ChatItem(stableId = "ai-${message.messageId ?: message.createdOn}")

    data class DailyBriefCard(
        val message: ChatMessageEntity,
        val isLastMessage: Boolean,
        val isStreamingThis: Boolean,
    ) : ChatItem(stableId = "ai-${message.messageId ?: message.createdOn}")

    /**
     * AI message shown as a mind-map card.
     */
    data class MindMapCard(
        val message: ChatMessageEntity,
        val isLastMessage: Boolean,
        val isStreamingThis: Boolean,
    ) : ChatItem(stableId = "ai-${message.messageId ?: message.createdOn}")

    /**
     * AI message shown as a graphic-and-text card.
     */
    data class GraphicTextCard(
        val message: ChatMessageEntity,
        val isLastMessage: Boolean,
        val isStreamingThis: Boolean,
    ) : ChatItem(stableId = "ai-${message.messageId ?: message.createdOn}")
}
