/*
 * Same shape as NoOpScheduleCallbackA: it accepts a schedule item and ignores it.
 */
package com.lorretia.app.ui.chat

import kotlin.jvm.internal.Lambda

/** 日程项静态空回调。 */
internal object NoOpScheduleCallbackB : Lambda<Unit>(1), (ChatScheduleItem) -> Unit {
    override fun invoke(schedule: ChatScheduleItem) {}
}
