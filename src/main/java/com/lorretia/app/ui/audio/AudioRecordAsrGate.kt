/*
 * Decides whether live transcription is withheld: true only for a channel user whose non-VIP quota
 * tier snapshot is ZERO.
 */
package com.lorretia.app.ui.audio

import com.lorretia.app.analysis.UserAttributionTypeManager

/**
 * 实时转写闸门：渠道用户在开录时已无剩余转写时长（非会员、余额为零）时不开启实时转写。
 */
object AudioRecordAsrGate {

    fun isChannelUserZeroQuotaBlocked(): Boolean =
        UserAttributionTypeManager.isChannelUser() &&
            AudioRecordQuotaSnapshot.nonVipQuotaTier == NonVipRecordingQuotaTier.ZERO
}
