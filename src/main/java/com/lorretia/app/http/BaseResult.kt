package com.lorretia.app.http

/**
 * 统一API响应结构（兼容后端 code/msg/data）
 * - code: 响应码
 * - msg: 消息
 * - data: 真实数据载荷
 */
data class BaseResult<out T>(
    val code: String?,
    val msg: String?,
    val data: T? = null
)
