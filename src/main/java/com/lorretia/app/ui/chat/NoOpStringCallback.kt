/*
 * Shared singleton that takes one markdown string; invoke discards it.
 */
package com.lorretia.app.ui.chat

import kotlin.jvm.internal.Lambda

/** 字符串单参静态空回调。 */
internal object NoOpStringCallback : Lambda<Unit>(1), (String) -> Unit {
    override fun invoke(markdown: String) {}
}
