/*
 * Reports callback(true) only when the entity's state equals "success" exactly, any other state as
 * false, and a null entity not at all.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.http.entity.AudioDetailTranslateQryEntity

class TransQrySuccess(private val callback: (Boolean) -> Unit) : (AudioDetailTranslateQryEntity?) -> Unit {
    override fun invoke(entity: AudioDetailTranslateQryEntity?) {
        entity ?: return
        callback.invoke(entity.state == "success")
    }
}
