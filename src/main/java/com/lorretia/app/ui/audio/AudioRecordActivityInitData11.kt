/*
 * Supplier returning the non-VIP quota tier currently held by AudioRecordQuotaSnapshot on each
 * call.
 */
package com.lorretia.app.ui.audio

object AudioRecordActivityInitData11 : () -> NonVipRecordingQuotaTier {
            override fun invoke(): NonVipRecordingQuotaTier {
                return AudioRecordQuotaSnapshot.nonVipQuotaTier
            }
        }
