/*
 * First step of the refresh after a speaker edit. The loading indicator is hidden in every case;
 * only on success does it show a toast, close the speaker dialog and request the transcript
 * through getTransferCompilationQry, whose result SpeakerRegRespCallback handles.
 */
package com.lorretia.app.ui.detail.transfer

import com.lorretia.app.ui.detail.speaker.AudioSpeakerRegDialog
import com.lorretia.app.view.Toasty

/**
 * AudioTransferFragment: performShowSpeakerRegTip 中修改说话人的结果回调
 *   dismissLoading()
 *   if (success) { Toasty.show("修改说话人成功"); dialog.dismiss();
 *       audioDetailViewModel.getTransferCompilationQry(detailEntity.id, SpeakerRegRespCallback(fragment)) }
 */
internal class SpeakerRegDismissCallback(
    private val fragment: AudioTransferFragment,
    private val dialog: AudioSpeakerRegDialog
) : (Boolean) -> Unit {
    override fun invoke(isSuccess: Boolean) {
        // Runs before the check so a failed edit does not leave the loading state showing.
        fragment.dismissLoading()
        if (isSuccess) {
            Toasty.show("修改说话人成功")
            dialog.dismiss()
            fragment.audioDetailViewModel.getTransferCompilationQry(
                fragment.detailEntity.id, SpeakerRegRespCallback(fragment)
            )
        }
    }
}
