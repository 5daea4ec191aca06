/*
 * Maps a schedule item to its id as text; for example, id 42 gives "42".
 */
package com.lorretia.app.ui.chat

import kotlin.jvm.internal.Lambda

object ScheduleIdSignature : Lambda<CharSequence>(1), (ChatScheduleItem) -> CharSequence {
    override fun invoke(schedule: ChatScheduleItem): CharSequence = schedule.id.toString()
}
