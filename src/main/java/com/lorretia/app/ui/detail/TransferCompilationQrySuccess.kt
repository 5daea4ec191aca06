/*
 * Success handler reporting true with respText, which stays null when the entity or its text is
 * null.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.http.entity.AudioRespTextEntity

class TransferCompilationQrySuccess(private val callback: (Boolean, String?) -> Unit) :
    (AudioRespTextEntity?) -> Unit {
    override fun invoke(entity: AudioRespTextEntity?) {
        callback.invoke(true, entity?.respText)
    }
}
