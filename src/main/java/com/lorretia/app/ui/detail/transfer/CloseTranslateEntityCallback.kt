/*
 * Result handler for the detail query made while closing translation. On success the fresh entity
 * replaces both the fragment's copy and the adapter's, so both hold the same object; on failure
 * both keep their previous entity.
 */
package com.lorretia.app.ui.detail.transfer

import com.lorretia.app.http.entity.AudioDetailEntity

/**
 * AudioTransferFragment: closeTranslate 中查询回调
 *   if (success) { detailEntity = entity; transferAdapter.setDetailEntity(entity) }
 */
internal class CloseTranslateEntityCallback(
    private val fragment: AudioTransferFragment
) : (Boolean, AudioDetailEntity) -> Unit {
    override fun invoke(isSuccess: Boolean, detailEntity: AudioDetailEntity) {
        if (isSuccess) {
            fragment.detailEntity = detailEntity
            fragment.transferAdapter.detailEntity = detailEntity
        }
    }
}
