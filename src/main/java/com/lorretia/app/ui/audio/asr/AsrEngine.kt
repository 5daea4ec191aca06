package com.lorretia.app.ui.audio.asr

/** 实时转写引擎：腾讯云 / 科大讯飞 */
enum class AsrEngine {
    TENCENT,
    IFLY
}
