/*
 * Stores each chosen expiry type in a shared Ref.ObjectRef, so any code holding the same ref reads
 * the latest choice.
 */
package com.lorretia.app.ui.detail.summary

import com.lorretia.app.ui.detail.share.AudioShareLinkExpiredType
import kotlin.jvm.internal.Ref

internal class ExpiredTypeSetter(private val expiredType: Ref.ObjectRef<AudioShareLinkExpiredType>) : (AudioShareLinkExpiredType) -> Unit {
    override fun invoke(type: AudioShareLinkExpiredType) {
        expiredType.element = type
    }
}
