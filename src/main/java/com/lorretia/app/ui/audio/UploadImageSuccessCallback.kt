package com.lorretia.app.ui.audio

import com.lorretia.app.combineImageUrl

internal class UploadImageSuccessCallback(
    private val callback: (Boolean, String) -> Unit
) : (String?) -> Unit {
    override fun invoke(url: String?) {
        // A null url means no callback at all, not a failure report.
        val rawUrl = url ?: return
        callback(true, combineImageUrl(rawUrl))
    }
}
