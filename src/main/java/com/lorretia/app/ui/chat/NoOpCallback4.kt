/*
 * Shared callback for the four-argument content shape, which adds a nullable message id; every
 * argument is ignored.
 */
package com.lorretia.app.ui.chat

import kotlin.jvm.internal.Lambda

/** 四参空回调。 */
internal object NoOpCallback4 : Lambda<Unit>(4), (String, String, Long?, String?) -> Unit {
    override fun invoke(
        contentType: String,
        resourceUrl: String,
        recordingId: Long?,
        messageId: String?,
    ) {
    }
}
