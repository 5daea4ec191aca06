/*
 * Checks the schedule create screen's time rules by calling its update methods directly, then
 * reading the toast, the finishing flag and the server's future total, so a refused save is shown
 * to store nothing. The grouping test seeds schedules straight through the backend and loads one
 * ScheduleViewModel per list type to compare section titles and item order. The asserted zero
 * totals rely on the login before each test leaving the account without schedules.
 */
package com.lorretia.app.ui.schedule

import android.widget.TextView
import com.google.gson.JsonParser
import com.lorretia.app.R
import com.lorretia.app.findText
import com.lorretia.app.ui.chat.ChatTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Start/end rules of the create screen and the day grouping of the schedule lists. */
@RunWith(RobolectricTestRunner::class)
class ScheduleRulesTest {

    @Before
    fun login() = ChatTestSupport.loginAsNewDevice()

    private val hhmm = SimpleDateFormat("HH:mm", Locale.CHINA)

    /**
     * Local time daysFromToday days ahead at hour:minute, with seconds and milliseconds zeroed so
     * equal arguments give equal Dates; at(2, 11, 30) is the day after tomorrow at 11:30:00.000,
     * and adding to DAY_OF_YEAR carries over month and year ends.
     */
    private fun at(daysFromToday: Int, hour: Int, minute: Int = 0): Date = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_YEAR, daysFromToday)
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, minute)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.time

    /**
     * Null when no toast has been shown yet or its view holds no toast_text.
     */
    private fun toast(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_text)?.text?.toString()

    private fun futureCount() = JsonParser.parseString(ChatTestSupport.post("hj/schedule/futureList", "{}"))
        .asJsonObject["data"].asJsonObject["total"].asInt

    private fun addSchedule(name: String, start: Date, end: Date) =
        ChatTestSupport.post("hj/schedule/opt", """{"scheduleName":"$name","startTime":${start.time},"endTime":${end.time}}""")

    @Test
    fun movingTheStartKeepsTheDurationAndAnEndBeforeTheStartIsRefused() {
        val screen = Robolectric.buildActivity(ScheduleCreateActivity::class.java).setup().get()
        val b = screen.viewBinding
        // Start 10:00 and end 11:30 give 90 minutes; moving the start to 14:00 must push the end
        // to 15:30, and takeLast(5) compares only the HH:mm tail of the label.
        screen.updateStartTime(at(2, 10))
        screen.updateEndTime(at(2, 11, 30))
        screen.updateStartTime(at(2, 14))
        assertEquals(hhmm.format(at(2, 15, 30)), b.endTimeLabel.text.toString().takeLast(5))

        // An end at 13:00 now lies before the 14:00 start, so saving must be refused.
        screen.updateEndTime(at(2, 13))
        findText(screen.toolbar, "保存").single().performClick()
        assertEquals("结束时间不能早于开始时间", toast())
        assertFalse(screen.isFinishing)
        assertEquals(0, futureCount())
    }

    @Test
    fun aRepeatingScheduleOverMidnightIsRefused() {
        val screen = Robolectric.buildActivity(ScheduleCreateActivity::class.java).setup().get()
        screen.viewBinding.titleEditText.setText("Night shift")
        // From 23:00 tomorrow to 01:00 the day after, so the span crosses midnight.
        screen.updateStartTime(at(1, 23))
        screen.updateEndTime(at(2, 1))
        screen.selectedRepetitionOption = ScheduleRepetitionOption.WEEKLY
        findText(screen.toolbar, "保存").single().performClick()

        assertEquals("跨天日程不支持设置重复", toast())
        assertFalse(screen.isFinishing)
        assertEquals(0, futureCount())
    }

    @Test
    fun theFutureListGroupsByDayInTimeOrderAndPastOnesGoToHistory() {
        val now = Date()
        addSchedule("later this week", at(3, 10), at(3, 11))
        addSchedule("tomorrow afternoon", at(1, 15), at(1, 16))
        addSchedule("tomorrow morning", at(1, 9), at(1, 10))
        // Starts at the current instant and lasts 3,600,000 ms, one hour, so it belongs under
        // today rather than history; adding the schedules out of order leaves the sorting to the
        // list.
        addSchedule("right now", now, Date(now.time + 3_600_000))
        addSchedule("last week", at(-7, 9), at(-7, 10))

        val future = ScheduleViewModel(ScheduleListType.FUTURE)
        var loaded = false
        future.loadData { loaded = true }
        ChatTestSupport.waitUntil("the future list") { loaded }
        // If the third day falls in the next year, its title carries the year; either way the
        // weekday abbreviation follows after a space.
        val sameYear = Calendar.getInstance().apply { time = at(3, 10) }.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)
        val third = SimpleDateFormat(if (sameYear) "MM月dd日" else "yyyy年MM月dd日", Locale.CHINA).format(at(3, 10)) + " " +
            SimpleDateFormat("EEE", Locale.CHINA).format(at(3, 10))
        // No section for the day after tomorrow, which has no schedule, and none for last week.
        assertEquals(listOf("今天", "明天", third), future.sections.map { it.title })
        assertEquals(listOf("tomorrow morning", "tomorrow afternoon"), future.sections[1].items.map { it.scheduleName })

        val history = ScheduleViewModel(ScheduleListType.HISTORY)
        // Reset so the second wait cannot pass on the first load's flag.
        loaded = false
        history.loadData { loaded = true }
        ChatTestSupport.waitUntil("the history list") { loaded }
        assertEquals(listOf("last week"), history.sections.flatMap { it.items }.map { it.scheduleName })
    }
}
