/*
 * Failure handler that ignores the code and error text and reports false with no entity.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.http.entity.AudioDetailZXEntity

class QryRespTextFailure(private val callback: (Boolean, AudioDetailZXEntity?) -> Unit) :
    (String, String) -> Unit {
    override fun invoke(code: String, error: String) {
        callback.invoke(false, null)
    }
}
