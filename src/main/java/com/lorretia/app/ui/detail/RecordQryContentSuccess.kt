/*
 * Success handler reporting true with the entity's content, falling back to an empty string when
 * the entity or content is null.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.http.entity.AudioRecordContentQryEntity

class RecordQryContentSuccess(private val callback: (Boolean, String) -> Unit) :
    (AudioRecordContentQryEntity?) -> Unit {
    override fun invoke(entity: AudioRecordContentQryEntity?) {
        callback.invoke(true, entity?.content ?: "")
    }

}
