package com.lorretia.app.http.entity

/**
 * 随记保存数据
 */
data class EasyNoteEntity (
    var id: Int,
    var addTime: String? = "",
    var noteContent: String? = "",
    var isExpanded: Boolean = false)
