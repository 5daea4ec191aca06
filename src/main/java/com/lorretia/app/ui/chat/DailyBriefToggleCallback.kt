/*
 * Shared callback that accepts a toggle state and does nothing with it.
 */
package com.lorretia.app.ui.chat

import kotlin.jvm.internal.Lambda

object DailyBriefToggleCallback : Lambda<Unit>(1), (Boolean) -> Unit {
    override fun invoke(toggleState: Boolean) {}
}
