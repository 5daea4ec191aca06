package com.lorretia.app.http.entity

/**
 * 响应文本数据实体类
 */
data class AudioRespTextEntity(
    /** 响应文本内容 */
    val respText: String? = null,
    /** 创建时间（毫秒时间戳） */
    val createdOnMs: Long? = null,
    /** 更新时间（毫秒时间戳） */
    val updatedOnMs: Long? = null,
    /** 创建时间（格式化字符串） */
    val createdOnStr: String? = null,
    /** 更新时间（格式化字符串） */
    val updatedOnStr: String? = null,
)
