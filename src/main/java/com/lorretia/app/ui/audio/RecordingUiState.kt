/*
 * Recording screen state, defaulting to not started, tab 1 and zero elapsed milliseconds.
 */
package com.lorretia.app.ui.audio

data class RecordingUiState(
    val recordState: RecordState = RecordState.notStart,
    val selectedTab: Int = 1,
    val timeMillis: Long = 0L
)
