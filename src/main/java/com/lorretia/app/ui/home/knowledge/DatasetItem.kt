package com.lorretia.app.ui.home.knowledge

/**
 * 首页知识库缩略项。
 */
data class DatasetItem(
    val id: Long,
    val name: String,
    val coverUrl: String?,
    val datasetKey: String?,
    /** 列表项描述 */
    val description: String? = null
)
