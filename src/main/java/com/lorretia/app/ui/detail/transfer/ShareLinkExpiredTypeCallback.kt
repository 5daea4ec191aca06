/*
 * Stores the expiry type chosen in the share-link dialog into a shared Ref.ObjectRef, so code
 * holding the same reference sees the latest choice; each pick overwrites the previous one.
 */
package com.lorretia.app.ui.detail.transfer

import com.lorretia.app.ui.detail.share.AudioShareLinkExpiredType
import kotlin.jvm.internal.Ref

/**
 * AudioTransferFragment: showShareLinkDialog 中选择链接过期类型的回调
 *   把选中的过期类型存入 expiredType
 */
internal class ShareLinkExpiredTypeCallback(
    private val expiredType: Ref.ObjectRef<AudioShareLinkExpiredType>
) : (AudioShareLinkExpiredType) -> Unit {
    override fun invoke(audioShareLinkExpiredType: AudioShareLinkExpiredType) {
        expiredType.element = audioShareLinkExpiredType
    }
}
