/*
 * Click handler that passes its captured schedule item to the adapter's onScheduleTap.
 */
package com.lorretia.app.ui.chat

import android.view.View
import kotlin.jvm.internal.Lambda

class ScheduleTapClick(
    private val adapter: ChatListAdapter,
    private val schedule: ChatScheduleItem,
) : Lambda<Unit>(1), (View) -> Unit {
    override fun invoke(view: View) {
        adapter.onScheduleTap(schedule)
    }
}
