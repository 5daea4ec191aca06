/*
 * Handles the close choice from the translate dialog: it dismisses that dialog first, then asks
 * the fragment to closeTranslate.
 */
package com.lorretia.app.ui.detail.transfer

import com.lorretia.app.ui.audio.translate.AudioRecordTranslateDialog

/**
 * AudioTransferFragment: clickTranslate 中关闭翻译的回调
 *   translateDialog.dismiss(); closeTranslate()
 */
internal class ClickTranslateCloseCallback(
    private val translateDialog: AudioRecordTranslateDialog,
    private val fragment: AudioTransferFragment
) : () -> Unit {
    override fun invoke() {
        translateDialog.dismiss()
        fragment.closeTranslate()
    }
}
