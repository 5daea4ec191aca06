/*
 * Success handler that reports true with the detail converted by convertZXEntity, or a null entity
 * when the received detail is null.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.http.entity.AudioDetailEntity
import com.lorretia.app.http.entity.AudioDetailZXEntity

class QryRespTextSuccess(private val callback: (Boolean, AudioDetailZXEntity?) -> Unit) :
    (AudioDetailEntity?) -> Unit {
    override fun invoke(detail: AudioDetailEntity?) {
        callback.invoke(true, detail?.convertZXEntity())
    }
}
