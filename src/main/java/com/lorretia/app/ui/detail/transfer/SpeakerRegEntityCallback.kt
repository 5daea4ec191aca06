/*
 * Last step of the speaker-edit refresh, reached when the transcript query yields no text. A
 * successful full detail fetch replaces both the fragment's entity and the adapter's, while a
 * failure leaves both unchanged.
 */
package com.lorretia.app.ui.detail.transfer

import com.lorretia.app.http.entity.AudioDetailEntity

/**
 * AudioTransferFragment: performShowSpeakerRegTip 的最终刷新回调
 *   if (success) { detailEntity = entity; transferAdapter.setDetailEntity(entity) }
 */
internal class SpeakerRegEntityCallback(
    private val fragment: AudioTransferFragment
) : (Boolean, AudioDetailEntity) -> Unit {
    override fun invoke(isSuccess: Boolean, detailEntity: AudioDetailEntity) {
        if (isSuccess) {
            fragment.detailEntity = detailEntity
            fragment.transferAdapter.detailEntity = detailEntity
        }
    }
}
