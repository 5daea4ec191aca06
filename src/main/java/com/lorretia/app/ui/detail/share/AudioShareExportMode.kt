/*
 * Selects which content the export panel exports: transcription or summary.
 */
package com.lorretia.app.ui.detail.share

//分享面板
enum class AudioShareExportMode {
    TRANSCRIPTION,
    SUMMARY,
}
