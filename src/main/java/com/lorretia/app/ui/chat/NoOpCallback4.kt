package com.lorretia.app.ui.chat

import kotlin.jvm.internal.Lambda

/** 四参空回调。 */
internal object NoOpCallback4 : Lambda<Unit>(4), (String, String, Long?, String?) -> Unit {
    /**
     * Deliberately empty; every argument, null or not, is ignored.
     */
    override fun invoke(
        p1: String,
        p2: String,
        p3: Long?,
        p4: String?,
    ) {
    }
}
