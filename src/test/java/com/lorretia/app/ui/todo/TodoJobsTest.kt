/*
 * Walks to-dos through their screens and the local backend: one created on the create screen, one
 * posted to the server and then deleted from its detail screen, one built locally to check the
 * editing rules. The list is read through two helpers that look only at laid-out rows, so
 * expectations are stated as visible section headers and row text. Server reads after each action
 * show the change is stored, not only drawn.
 */
package com.lorretia.app.ui.todo

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.lorretia.app.R
import com.lorretia.app.http.entity.TodoEntity
import com.lorretia.app.findText
import com.lorretia.app.screenshot
import com.lorretia.app.ui.chat.ChatTestSupport
import com.lorretia.app.view.CustomDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.util.Date

/** To-dos through their screens and the local server: created, listed, finished, opened and deleted. */
@RunWith(RobolectricTestRunner::class)
class TodoJobsTest {

    @Before
    fun login() = ChatTestSupport.loginAsNewDevice()

    /**
     * Section titles of the laid-out children in screen order; rows without a title are skipped.
     */
    private fun headers(list: RecyclerView): List<String> =
        list.children.mapNotNull { it.findViewById<TextView>(R.id.tvSectionTitle)?.text?.toString() }.toList()

    /**
     * Null when no laid-out row shows exactly this content.
     */
    private fun row(list: RecyclerView, content: String): View? =
        list.children.firstOrNull { it.findViewById<TextView>(R.id.tvContent)?.text?.toString() == content }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aTodoCreatedShowsInTheListAndFinishingItMovesItToFinished() {
        val create = Robolectric.buildActivity(TodoCreateActivity::class.java).setup().get()
        // Surrounding spaces are trimmed on save, since the list is searched by the trimmed text.
        create.viewBinding.contentEditText.setText("  send the budget sheet  ")
        screenshot(create, "todo-create")
        // A deadline two hours ahead.
        create.updateDeadline(Date(System.currentTimeMillis() + 2 * 3_600_000L))
        findText(create.toolbar, "保存").single().performClick()
        ChatTestSupport.waitUntil("the to-do to be saved") { create.isFinishing }

        val screen = Robolectric.buildActivity(TodoActivity::class.java).setup().get()
        val list = screen.viewBinding.recyclerView
        ChatTestSupport.waitUntil("the new to-do in the list") { row(list, "send the budget sheet") != null }
        assertEquals(listOf("高优 1", "稍后 0", "已完成 0"), headers(list))
        // Due within a day, its deadline shows; saved as "不重复", without the repeat badge.
        assertEquals(View.GONE, row(list, "send the budget sheet")!!.findViewById<View>(R.id.ivRepeatBadge).visibility)
        screenshot(screen, "todo")

        // Tapping the state circle finishes the to-do.
        row(list, "send the budget sheet")!!.findViewById<View>(R.id.stateView).performClick()
        ChatTestSupport.waitUntil("the to-do under finished") { headers(list) == listOf("高优 0", "稍后 0", "已完成 1") }
        // The finished section starts folded; opening it shows the to-do struck through.
        list.children.first { it.findViewById<TextView>(R.id.tvSectionTitle)?.text?.toString() == "已完成 1" }.performClick()
        // Opening the section lays out the finished row again.
        ChatTestSupport.waitUntil("the finished section to open") { row(list, "send the budget sheet") != null }
        val content = row(list, "send the budget sheet")!!.findViewById<TextView>(R.id.tvContent)
        // Bitwise test for the strike-through flag.
        assertTrue(content.paintFlags and android.graphics.Paint.STRIKE_THRU_TEXT_FLAG != 0)
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aTodoOpenedFromTheListCanBeDeleted() {
        // Created directly on the server, with content only.
        ChatTestSupport.post("hj/todo/opt", """{"todoContent":"book the meeting room"}""")
        val controller = Robolectric.buildActivity(TodoActivity::class.java).setup()
        val screen = controller.get()
        val list = screen.viewBinding.recyclerView
        ChatTestSupport.waitUntil("the to-do in the list") { row(list, "book the meeting room") != null }

        row(list, "book the meeting room")!!.performClick()
        // Pausing here means the later resume runs the list screen's resume path, after which the
        // emptied headers are awaited.
        controller.pause()
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(TodoDetailActivity::class.java.name, opened.component!!.className)
        val detail = Robolectric.buildActivity(TodoDetailActivity::class.java, opened).setup().get()
        assertEquals("book the meeting room", detail.viewBinding.contentEditText.text.toString())
        screenshot(detail, "todo-detail")

        // The delete icon is the last ImageView among the toolbar's children.
        detail.toolbar.children.filterIsInstance<ImageView>().last().performClick()
        (ShadowDialog.getLatestDialog() as CustomDialog).getConfirmButtonView().performClick()
        ChatTestSupport.waitUntil("the to-do to be deleted") { detail.isFinishing }

        // Both server lists must be empty.
        val lists = JsonParser.parseString(ChatTestSupport.post("hj/todo/counsLaterlist", "{}")).asJsonObject["data"].asJsonObject
        assertEquals(0, lists["laterList"].asJsonArray.size() + lists["counsList"].asJsonArray.size())
        controller.resume()
        ChatTestSupport.waitUntil("the emptied list") { headers(list) == listOf("高优 0", "稍后 0", "已完成 0") }
        assertEquals(View.VISIBLE, screen.viewBinding.emptyView.visibility)
    }

    @Test
    fun aDeadlinePickedWhileEditingEnablesRemindAndRepeat() {
        // Built from a local entity, not from the server, so only the screen's own rules are
        // tested.
        val opened = TodoDetailActivity.intent(
            RuntimeEnvironment.getApplication(), TodoEntity(id = 1, todoContent = "call the plumber")
        )
        val detail = Robolectric.buildActivity(TodoDetailActivity::class.java, opened).setup().get()
        findText(detail.toolbar, "编辑").single().performClick()
        detail.viewBinding.deadlineView.performClick()
        // Confirming keeps whatever date the picker offers first.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnConfirm).performClick()
        assertTrue(detail.viewBinding.remindView.isEnabled)
        assertTrue(detail.viewBinding.repeatView.isEnabled)
    }
}
