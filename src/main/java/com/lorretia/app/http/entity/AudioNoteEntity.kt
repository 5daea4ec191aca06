package com.lorretia.app.http.entity

/** 笔记数据 */
data class AudioNoteEntity(
    val id:Int=0,
    val note: String? = "",
)
