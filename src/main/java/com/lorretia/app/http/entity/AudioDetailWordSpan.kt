package com.lorretia.app.http.entity

/**
 * 词的位置：第几个词（wordIndex）与 start、end 边界。
 */
data class AudioDetailWordSpan(
    val wordIndex: Int,
    val start: Int,
    val end: Int,
)
