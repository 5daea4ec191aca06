/*
 * Pairs a shown name with a language code for one translation target.
 */
package com.lorretia.app.ui.audio.translate

data class AudioRecordTranslateTargetModel(
    val name: String,
    val language: String
)
