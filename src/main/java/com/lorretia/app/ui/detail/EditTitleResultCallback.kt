/*
 * Applies a rename result. On success it stores the new title in the entity, updates both title
 * views, posts a home refresh event and shows a toast.
 */
package com.lorretia.app.ui.detail

import org.greenrobot.eventbus.EventBus
import com.lorretia.app.EVENT_HOME_REFRESH
import com.lorretia.app.MessageEvent
import com.lorretia.app.http.entity.AudioDetailEntity
import com.lorretia.app.view.Toasty

internal class EditTitleResultCallback(
    private val detailEntity: AudioDetailEntity,
    private val inputText: String,
    private val activity: AudioDetailV2Activity
) : (Boolean) -> Unit {

    /**
     * A false status changes nothing, so the entity, the views and the home list keep the old
     * name.
     */
    override fun invoke(status: Boolean) = if (status) {
        detailEntity.recordingName = inputText
        activity.viewBinding.tvAudioName.text = inputText
        activity.viewBinding.navBar.titleLabel.text = inputText
        EventBus.getDefault().post(MessageEvent(EVENT_HOME_REFRESH))
        Toasty.show("重命名成功")
    } else Unit
}
