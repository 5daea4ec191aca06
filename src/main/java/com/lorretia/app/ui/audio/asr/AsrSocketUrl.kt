package com.lorretia.app.ui.audio.asr

import com.lorretia.app.envConfig

/**
 * 实时转写 WebSocket 地址，由后端地址设置派生：http(s)://host/ + path -> ws(s)://host/path。
 */
fun asrSocketUrl(path: String): String =
    envConfig.baseUrl.replaceFirst(Regex("^http"), "ws").trimEnd('/') + "/" + path
