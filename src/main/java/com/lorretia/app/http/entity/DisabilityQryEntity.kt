package com.lorretia.app.http.entity

/**
 * Both fields default to an empty string, but null is still accepted.
 */
data class DisabilityQryEntity(
    var imageUrl: String? = "",
    var state: String? = "" //new:新建的状态; unprocessed:未处理状态; processing:处理中状态; completed:处理完成状态; failed
)
