package com.lorretia.app.http.entity

import java.io.Serializable

/**
 * A data class, so copy() in splitSentencesByNewline keeps the times and indexes.
 */
data class AudioDetailWordEntity(
    var word: String,//文本
    var startMs: Int = 0,//开始ms
    var endMs: Int = 0,//结束ms
    var startIndex: Int = 0,//第几位开始
    var endIndex: Int = 0//第几位结束
) : Serializable
