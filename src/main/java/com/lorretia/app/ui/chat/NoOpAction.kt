/*
 * Singleton zero-argument callback; one shared instance does nothing when invoked.
 */
package com.lorretia.app.ui.chat

import kotlin.jvm.internal.Lambda

/** 无参静态空回调。 */
internal object NoOpAction : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {}
}
