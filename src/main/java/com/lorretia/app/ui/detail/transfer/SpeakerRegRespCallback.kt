/*
 * Handles the transcript query after a speaker edit. Usable text is written into the existing
 * entity, and that same entity is assigned back to the adapter; a failed call, null text or empty
 * text falls back to fetching the full detail.
 */
package com.lorretia.app.ui.detail.transfer

/**
 * AudioTransferFragment: performShowSpeakerRegTip 中查询转写结果的回调
 *   if (success && !respText.isNullOrEmpty()) { 设置 respText 并刷新 }
 *   else audioDetailViewModel.getAudioDetail(detailEntity.id, SpeakerRegEntityCallback(fragment))
 */
internal class SpeakerRegRespCallback(
    private val fragment: AudioTransferFragment
) : (Boolean, String?) -> Unit {
    override fun invoke(isSuccess: Boolean, respText: String?) {
        // For example, success with an empty string still takes the fallback branch, because
        // isNullOrEmpty is true for it.
        if (isSuccess && !respText.isNullOrEmpty()) {
            fragment.detailEntity.respText = respText
            fragment.transferAdapter.detailEntity = fragment.detailEntity
        } else {
            fragment.audioDetailViewModel.getAudioDetail(fragment.detailEntity.id, SpeakerRegEntityCallback(fragment))
        }
    }
}
