package com.lorretia.app.ui.audio

/**
 * Zero-argument callback forwarding to addHotWord; it keeps a strong reference to the activity.
 */
class AudioRecordActivityInit22(private val activity: AudioRecordActivity) : () -> Unit {
                    override fun invoke() {
                        activity.addHotWord()
                    }
                }
