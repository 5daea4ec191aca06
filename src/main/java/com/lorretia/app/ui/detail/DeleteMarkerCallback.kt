/*
 * After a marker delete it dismisses loading. On success it reloads the recording detail, then
 * stores the detail and redraws markers only if that reload succeeds.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.view.Toasty

class DeleteMarkerCallback(private val activity: AudioDetailV2Activity) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        activity.dismissLoading()
        if (success) {
            Toasty.show("删除成功")
            activity.audioDetailViewModel.getAudioDetail(activity.recordingId) { success, data ->
                if (success) {
                    activity.setDetailEntity(data)
                    activity.renderMarker(data)
                }
            }
        }
    }

}
