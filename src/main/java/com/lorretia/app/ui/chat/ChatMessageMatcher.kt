package com.lorretia.app.ui.chat

import com.lorretia.app.http.entity.ChatMessageEntity

/**
 * 把本地乐观插入的消息与服务端历史对齐：有 messageId 时按 id，否则按类型 + 正文。
 */
object ChatMessageMatcher {

    fun same(a: ChatMessageEntity, b: ChatMessageEntity): Boolean {
        val idA = a.messageId
        val idB = b.messageId
        if (!idA.isNullOrEmpty() && !idB.isNullOrEmpty()) return idA == idB
        return a.type.equals(b.type, ignoreCase = true) && a.content.trim() == b.content.trim()
    }

    /** 历史页在前；当前列表里历史页没有的消息（乐观消息、流式中的回复）按原顺序接在后面。 */
    fun merge(current: List<ChatMessageEntity>, page: List<ChatMessageEntity>): List<ChatMessageEntity> {
        if (current.isEmpty()) return page
        if (page.isEmpty()) return current
        val rest = current.filter { cur -> page.none { same(it, cur) } }
        return page + rest
    }
}
