/*
 * Supplier exposing AudioRecordManager's current recorded duration in milliseconds, read on each
 * call.
 */
package com.lorretia.app.ui.audio

import com.lorretia.app.ui.audio.service.AudioRecordManager

object RecordingTimeProvider : () -> Long {
            override fun invoke(): Long {
                return AudioRecordManager.getRecordMillSeconds()
            }
        }
