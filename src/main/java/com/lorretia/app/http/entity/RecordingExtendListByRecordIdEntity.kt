/*
 * Pairs a list of marker models with a list of image models from the audio UI package; either list
 * may be null.
 */
package com.lorretia.app.http.entity

import com.lorretia.app.ui.audio.AudioRecordExtendImgModel
import com.lorretia.app.ui.audio.AudioRecordExtendMarkerModel

data class RecordingExtendListByRecordIdEntity(
    val aiHjRecordMarkReqList: List<AudioRecordExtendMarkerModel>? = null,
    val aiHjRecordImgReqList: List<AudioRecordExtendImgModel>? = null
)
