package com.lorretia.app.http.entity

/** 对话请求 */
data class ChatHiRequest(
    val contextKey: String,
    val question: String,
    val enableSearch: Boolean = false,
    val datasetKeyList: List<String> = emptyList(),
    val recordIngIdList: List<Int> = emptyList(),
    /** 录音 ID */
    val recordIngId: Int? = null,
)
