/*
 * Receives the target picked in the translate dialog, dismisses the dialog, and passes the target
 * to the fragment's startTranslate, so translation starts only after the picker has been
 * dismissed.
 */
package com.lorretia.app.ui.detail.transfer

import com.lorretia.app.ui.audio.translate.AudioRecordTranslateDialog
import com.lorretia.app.ui.audio.translate.AudioRecordTranslateTargetModel

/**
 * AudioTransferFragment: clickTranslate 中选择翻译目标的回调
 *   translateDialog.dismiss(); startTranslate(target)
 */
internal class ClickTranslateTargetCallback(
    private val translateDialog: AudioRecordTranslateDialog,
    private val fragment: AudioTransferFragment
) : (AudioRecordTranslateTargetModel) -> Unit {
    override fun invoke(target: AudioRecordTranslateTargetModel) {
        translateDialog.dismiss()
        fragment.startTranslate(target)
    }
}
