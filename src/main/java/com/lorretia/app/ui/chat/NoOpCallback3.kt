/*
 * Shared callback that takes a content type, a resource URL and a nullable recording id; invoke
 * ignores all three.
 */
package com.lorretia.app.ui.chat

import kotlin.jvm.internal.Lambda

/** 三参空回调。 */
internal object NoOpCallback3 : Lambda<Unit>(3), (String, String, Long?) -> Unit {
    override fun invoke(
        contentType: String,
        resourceUrl: String,
        recordingId: Long?,
    ) {
    }
}
