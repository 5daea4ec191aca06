/*
 * Turns an image upload result into the callback: a null url reports failure with an empty string,
 * otherwise success with the url passed through combineImageUrl.
 */
package com.lorretia.app.ui.audio

import com.lorretia.app.combineImageUrl

internal class UploadImageSuccessCallback(
    private val callback: (Boolean, String) -> Unit
) : (String?) -> Unit {
    override fun invoke(url: String?) {
        val rawUrl = url ?: return callback(false, "")
        callback(true, combineImageUrl(rawUrl))
    }
}
