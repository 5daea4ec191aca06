package com.lorretia.app.http.entity

/**
 * 站内消息分页结果。
 */
data class InSiteMessagePage(
    val list: List<InSiteMessageEntity>? = null,
    val total: Int? = 0,
    val pageNum: Int? = 1,
    val pageSize: Int? = 20,
    val hasNext: Boolean? = null,
)
