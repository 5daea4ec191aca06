/*
 * Result of the image preview dialog's delete action: only a successful delete is reported through
 * onAudioDetailCallback.onAudioImageDelete, and a failure does nothing.
 */
package com.lorretia.app.ui.detail.transfer

/**
 * AudioTransferFragment: previewImageList 弹窗的删除回调
 *   if (success) onAudioDetailCallback.onAudioImageDelete()
 */
internal class PreviewImageDeleteCallback(
    private val fragment: AudioTransferFragment
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) fragment.onAudioDetailCallback.onAudioImageDelete()
    }
}
