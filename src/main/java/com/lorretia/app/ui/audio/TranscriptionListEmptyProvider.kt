/*
 * Reports true when every ASR snapshot entry is blank after trimming, including when the snapshot
 * is empty.
 */
package com.lorretia.app.ui.audio

import com.lorretia.app.ui.audio.data.AudioRecordDataManager

object TranscriptionListEmptyProvider : () -> Boolean {
                    override fun invoke(): Boolean {
                        return AudioRecordDataManager.asrDataSnapshot().all { it.text.trim().isEmpty() }
                    }
                }
