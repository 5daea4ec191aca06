package com.lorretia.app.ui.audio.language

/**
 * Equality, hashCode and copy cover all three fields.
 */
data class AsrLangData(
    val name: String,
    val language: String,
    val modelType: String
)
