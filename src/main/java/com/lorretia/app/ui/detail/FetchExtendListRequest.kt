/*
 * Loads the extend list for one recording by wrapping its id in a params map and calling the
 * detail API.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.entity.RecordingExtendListByRecordIdEntity
import com.lorretia.app.http.kAudioDetailApi
import kotlinx.coroutines.CoroutineScope

// Any failure of the request yields null instead of an exception.
suspend fun CoroutineScope.fetchExtendListRequest(recordingId: Int): BaseResult<RecordingExtendListByRecordIdEntity>? {
    // The id is stored under the key recordingId, so an id of 42 sends {recordingId=42}.
    val params = hashMapOf<String, Any>(
        "recordingId" to recordingId
    )
    return try {
        kAudioDetailApi.extendListByRecordId(params)
    } catch (e: Throwable) {
        null
    }
}
