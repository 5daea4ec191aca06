/*
 * Immutable value pairing an isZz string with an optional differenceTime, null by default.
 */
package com.lorretia.app.ui.audio.data

data class AudioRecordFinishQuotaSnapshot(
    val isZz: String,
    val differenceTime: Int? = null
)
