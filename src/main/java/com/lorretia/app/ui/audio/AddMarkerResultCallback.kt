/*
 * Completes an add-marker request. A positive returned id is bound to the locally created mark,
 * and the marker list is then cached for this recording. Any other result rolls the local mark
 * back.
 */
package com.lorretia.app.ui.audio

import com.lorretia.app.ui.audio.data.AudioRecordCacheManager
import com.lorretia.app.ui.audio.data.AudioRecordDataManager
import com.lorretia.app.ui.audio.note.AudioRecordNoteListController
import com.lorretia.app.view.Toasty

class AddMarkerResultCallback(
    private val controller: AudioRecordNoteListController,
    private val localKey: AudioRecordNoteListController.MarkLocalKey,
    private val recordingId: Int,
    private val activity: AudioRecordActivity
) : (Int?) -> Unit {
        override fun invoke(markExtendId: Int?) {
            // Null, zero and negative ids all count as failure; for example, 0 takes the else
            // branch.
            if (markExtendId != null && markExtendId > 0) {
                controller.setMarkExtendId(localKey, markExtendId)
                AudioRecordCacheManager.updateMarkerList(recordingId, AudioRecordDataManager.markerList)
            } else {
                Toasty.show("网络异常，添加失败")
                // The local mark is removed before the badge refresh, so the badge count reflects
                // the rollback.
                controller.removeMarkByLocalKey(localKey)
                activity.updateMarkerBadge()
            }
        }
    }
