package com.lorretia.app.http.entity

/**
 * 录音场景定义。
 */
data class AudioZxSceneEntity(
    var label: String,
    var scene: String
)
