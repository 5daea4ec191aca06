/*
 * Click handler that passes its captured schedule item to the adapter's onScheduleRecordTap, apart
 * from the plain onScheduleTap path.
 */
package com.lorretia.app.ui.chat

import android.view.View
import kotlin.jvm.internal.Lambda

class ScheduleRecordTapClick(
    private val adapter: ChatListAdapter,
    private val schedule: ChatScheduleItem,
) : Lambda<Unit>(1), (View) -> Unit {
    override fun invoke(view: View) {
        adapter.onScheduleRecordTap(schedule)
    }
}
