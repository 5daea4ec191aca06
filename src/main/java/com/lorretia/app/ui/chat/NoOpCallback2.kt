/*
 * Shared callback that takes a resource URL and a nullable recording id and ignores both.
 */
package com.lorretia.app.ui.chat

import kotlin.jvm.internal.Lambda

/** 二参空回调。 */
internal object NoOpCallback2 : Lambda<Unit>(2), (String, Long?) -> Unit {
    override fun invoke(
        resourceUrl: String,
        recordingId: Long?,
    ) {
    }
}
