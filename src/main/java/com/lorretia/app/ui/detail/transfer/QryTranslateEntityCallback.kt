/*
 * Handles the detail fetched during qryTranslate. On success the new entity is stored on the
 * fragment and given to the adapter, so both hold the same object; on failure nothing changes.
 */
package com.lorretia.app.ui.detail.transfer

import com.lorretia.app.http.entity.AudioDetailEntity

/**
 * AudioTransferFragment: qryTranslate 中查询详情的回调
 *   if (success) { detailEntity = entity; transferAdapter.setDetailEntity(entity) }
 */
internal class QryTranslateEntityCallback(
    private val fragment: AudioTransferFragment
) : (Boolean, AudioDetailEntity) -> Unit {
    override fun invoke(isSuccess: Boolean, detailEntity: AudioDetailEntity) {
        if (isSuccess) {
            fragment.detailEntity = detailEntity
            fragment.transferAdapter.detailEntity = detailEntity
        }
    }
}
