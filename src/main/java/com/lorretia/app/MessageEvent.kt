package com.lorretia.app

/**
 * 消息事件封装类
 */
class MessageEvent @JvmOverloads constructor(
    val event: String,
    val data: Any? = null,
)
