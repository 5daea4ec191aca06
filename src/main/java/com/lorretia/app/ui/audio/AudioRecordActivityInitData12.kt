/*
 * Supplier returning the snapshot's remaining minutes at recording start, which may be null.
 */
package com.lorretia.app.ui.audio

object AudioRecordActivityInitData12 : () -> Int? {
            override fun invoke(): Int? {
                return AudioRecordQuotaSnapshot.getRecordingStartRemainingMinutes()
            }
        }
