/*
 * Names the four chat contexts and, for each one, provides its suggested questions, its extra
 * action shortcuts and its tracking source string. Every property is a getter that runs a when
 * over the scene on each read, so each access builds a fresh list.
 */
package com.lorretia.app.ui.chat

import com.lorretia.app.R

/**
 * 聊天场景。
 */
enum class ChatScene {
    HOME,
    RECORDING,
    AFTER_RECORDING,
    DATA_SET;

    /** 默认快捷问题 */
    val defaultQueries: List<String>
        get() = when (this) {
            // This when has no else branch, so adding a scene constant fails to compile until it
            // is given its own questions.
            HOME -> listOf(
                "最近的会议重点是什么？",
                "你为什么叫小禾？",
            )
            RECORDING -> listOf(
                "会上刚说了什么？",
                "已经讨论了哪些主题？",
            )
            AFTER_RECORDING -> listOf(
                "帮我提炼一下重点内容",
                "不同发言人的核心观点是什么？",
            )
            DATA_SET -> listOf(
                "总结下这个知识库",
                "知识库最近的内容有哪些",
            )
        }

    /** 补充操作（图文纪要、思维导图等） */
    val supplementActions: List<ChatSupplementAction>
        get() = when (this) {
            HOME -> listOf(
                ChatSupplementAction("每日速览", "查看我的今日速览", R.drawable.ic_chat_fast_summary),
            )
            AFTER_RECORDING -> listOf(
                ChatSupplementAction("图文纪要", "帮我生成图文纪要", R.drawable.ic_chat_tuwen),
                ChatSupplementAction("思维导图", "帮我生成思维导图", R.drawable.ic_chat_mind),
            )
            else -> emptyList()
        }

    /** 行为追踪 `source` 参数 */
    val trackingSource: String
        get() = when (this) {
            HOME -> "home"
            RECORDING -> "recording"
            AFTER_RECORDING -> "record_res"
            DATA_SET -> "dataset"
        }
}
