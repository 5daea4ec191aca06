/*
 * Exercises the to-do create screen: a deadline picked on the date wheel must reveal the remind
 * and repeat rows and be stored as the next day at a whole minute with default reminder and repeat
 * types. A blank to-do must be refused before reaching the server. Stored to-dos are read back
 * from the local backend after each save attempt.
 */
package com.lorretia.app.ui.todo

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.lorretia.app.R
import com.lorretia.app.findText
import com.lorretia.app.ui.chat.ChatTestSupport
import com.lorretia.app.ui.schedule.ScheduleDateTimePickerDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The create screen's deadline picker and the rules that hang on a deadline; a blank to-do is not sent. */
@RunWith(RobolectricTestRunner::class)
class TodoCreateRulesTest {

    @Before
    fun login() = ChatTestSupport.loginAsNewDevice()

    /**
     * Both lists of the response merged into the first array of a freshly parsed tree, so the
     * result counts every stored to-do.
     */
    private fun savedTodos() = JsonParser.parseString(ChatTestSupport.post("hj/todo/counsLaterlist", "{}"))
        .asJsonObject["data"].asJsonObject.let { d -> d["counsList"].asJsonArray.also { it.addAll(d["laterList"].asJsonArray) } }

    @Test
    fun aDeadlinePickedForTomorrowTurnsOnTheReminderAtTheDeadline() {
        val screen = Robolectric.buildActivity(TodoCreateActivity::class.java).setup().get()
        val b = screen.viewBinding
        // Hidden until a deadline exists.
        assertEquals(View.GONE, b.remindView.visibility)
        b.contentEditText.setText("call the supplier")

        b.deadlineView.performClick()
        val picker = ShadowDialog.getLatestDialog() as ScheduleDateTimePickerDialog
        // The date wheel is the picker's first child; scrolling by one row height moves the choice
        // one day on, and confirming waits for the scroll to settle.
        val dates = picker.findViewById<ViewGroup>(R.id.datePicker).getChildAt(0) as RecyclerView
        ChatTestSupport.waitUntil("the date wheel") { dates.childCount > 0 }
        dates.smoothScrollBy(0, dates.getChildAt(0).height)
        ChatTestSupport.waitUntil("the wheel to stop") { dates.scrollState == RecyclerView.SCROLL_STATE_IDLE }
        picker.findViewById<TextView>(R.id.btnConfirm).performClick()
        // Kept to compare with the deadline the server stores.
        val label = b.deadlineLabel.text.toString()
        assertEquals("任务截止时", b.remindLabel.text.toString())
        assertEquals(View.VISIBLE, b.remindView.visibility)
        assertEquals(View.VISIBLE, b.repeatView.visibility)

        findText(screen.toolbar, "保存").single().performClick()
        ChatTestSupport.waitUntil("the to-do to be saved") { screen.isFinishing }
        val saved = savedTodos().single().asJsonObject
        // Epoch milliseconds; the remainder check demands a whole minute, e.g. 09:30:00.000 passes
        // while 09:30:12 fails.
        val deadline = saved["todoEndTimeL"].asLong
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }.time
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        assertEquals(day.format(tomorrow), day.format(deadline))
        assertEquals(label, SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(deadline))
        assertEquals(0L, deadline % 60_000)
        // Defaults saved when neither option was changed.
        assertEquals("atDeadline", saved["reminderType"].asString)
        assertEquals("noRepeat", saved["repeatType"].asString)
    }

    @Test
    fun aBlankTodoIsNotSent() {
        val screen = Robolectric.buildActivity(TodoCreateActivity::class.java).setup().get()
        // Content of spaces only counts as blank.
        screen.viewBinding.contentEditText.setText("    ")
        findText(screen.toolbar, "保存").single().performClick()
        // Waited for, since the toast need not appear within the click.
        ChatTestSupport.waitUntil("the toast") { ShadowToast.getLatestToast() != null }

        assertEquals("请输入待办事项", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_text).text.toString())
        assertFalse(screen.isFinishing)
        // Nothing reached the server.
        assertEquals(0, savedTodos().size())
    }
}
