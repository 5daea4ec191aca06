package com.lorretia.app.http.entity

/**
 * 站内消息列表项。
 */
data class InSiteMessageEntity(
    val id: Long? = null,
    val content: String? = null,
    val createdOn: Long? = null,
)
