/*
 * Recording lifecycle states held by RecordingUiState, starting at notStart.
 */
package com.lorretia.app.ui.audio

enum class RecordState {
    notStart,
    recording,
    pause,
    stop
}
