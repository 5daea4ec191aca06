package com.lorretia.app.http.entity

/** 原文数据 */
data class AudioRecordContentQryEntity(
    val recordingId:Int=0,
    val content: String? = "",
)
