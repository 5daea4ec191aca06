/*
 * Writes each expiry type it receives into a shared ObjectRef, so every holder of that reference
 * reads the latest choice.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.ui.detail.share.AudioShareLinkExpiredType
import kotlin.jvm.internal.Ref

internal class ShareLinkTypeCapture(
    private val expiredType: Ref.ObjectRef<AudioShareLinkExpiredType>
) : (AudioShareLinkExpiredType) -> Unit {
    override fun invoke(type: AudioShareLinkExpiredType) {
        expiredType.element = type
    }
}
