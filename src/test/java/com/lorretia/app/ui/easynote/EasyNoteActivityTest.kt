/*
 * Drives EasyNoteActivity under Robolectric against the backend reached through ChatTestSupport. A
 * fresh device logs in before each test and the stored login is cleared after it. Notes go in
 * through the bottom input bar, or through the adapter's editBlock and deleteBlock callbacks. Each
 * result is checked twice: in the rows the RecyclerView has laid out and in the server's note page
 * list. waitUntil guards every check that follows a server round trip.
 */
package com.lorretia.app.ui.easynote

import android.view.View
import android.widget.TextView
import com.google.gson.JsonParser
import com.lorretia.app.R
import com.lorretia.app.latestToast
import com.lorretia.app.screenshot
import com.lorretia.app.settle
import com.lorretia.app.ui.chat.ChatTestSupport
import com.lorretia.app.utils.UserPrefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Easy notes typed in the bottom bar are kept by the server and listed; edits, deletes and back behave as the page says. */
@RunWith(RobolectricTestRunner::class)
class EasyNoteActivityTest {

    @Before
    fun login() = ChatTestSupport.loginAsNewDevice()

    /** The login does not outlast the test. */
    @After
    fun logout() = UserPrefs.clear()

    /**
     * setup() takes the activity through create, start and resume, so the first note load is
     * already under way when it returns.
     */
    private fun open(): EasyNoteActivity = Robolectric.buildActivity(EasyNoteActivity::class.java).setup().get()

    /**
     * Reads tv_content from each laid-out row. mapNotNull drops rows without that view, such as
     * the lone item shown for an empty list, so an empty page gives an empty list.
     */
    private fun shownNotes(activity: EasyNoteActivity): List<String> {
        val list = activity.viewBinding.recyclerView
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tv_content)?.text?.toString() }
    }

    /**
     * Requests page 1 with up to 20 notes and returns each noteContent in the server's order.
     */
    private fun serverNotes(): List<String> =
        JsonParser.parseString(ChatTestSupport.post("hj/simple/pageList", """{"pageNum":1,"pageSize":20}"""))
            .asJsonObject["data"].asJsonObject["list"].asJsonArray.map { it.asJsonObject["noteContent"].asString }

    private fun adapter(activity: EasyNoteActivity) = activity.viewBinding.recyclerView.adapter as EasyNoteListAdapter

    /**
     * Sets the bar's text and clicks its send button, the same path a user's tap takes.
     */
    private fun send(activity: EasyNoteActivity, text: String) {
        val bar = activity.viewBinding.bottomInputBar
        bar.getEditText().setText(text)
        bar.findViewById<View>(R.id.btnSend).performClick()
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aNoteTypedInTheBarIsAddedAndListed() {
        val activity = open()
        // With no notes the adapter still holds one item, and that item shows no note text.
        ChatTestSupport.waitUntil("the empty list") { adapter(activity).itemCount == 1 && shownNotes(activity).isEmpty() }

        send(activity, "周五前交季度报告")

        ChatTestSupport.waitUntil("the note in the list") { shownNotes(activity) == listOf("周五前交季度报告") }
        // The server's list holds exactly the one sent note.
        assertEquals(listOf("周五前交季度报告"), serverNotes())
        screenshot(activity, "easy-note")
        // The bar is emptied after a successful send.
        assertEquals("", activity.viewBinding.bottomInputBar.getInputText())
    }

    @Test
    fun aBlankNoteIsRejectedWithoutAsking() {
        val activity = open()
        ChatTestSupport.waitUntil("the empty list") { adapter(activity).itemCount == 1 }

        send(activity, "   ")
        // Whitespace only counts as blank; the toast is the only reaction.
        ChatTestSupport.waitUntil("the toast") { latestToast() != null }

        assertEquals("请输入内容", latestToast())
        // Nothing was posted to the server.
        assertTrue(serverNotes().isEmpty())
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anEditedNoteKeepsItsPlaceAndTheServerKeepsOneCopy() {
        // Seeds a note through the API before the activity opens, so the first load lists it.
        ChatTestSupport.post("hj/simple/add", """{"noteContent":"旧的内容"}""")
        val activity = open()
        ChatTestSupport.waitUntil("the note") { shownNotes(activity) == listOf("旧的内容") }
        val b = activity.viewBinding

        // Calls the edit callback a row would call, with the first note as its argument.
        adapter(activity).editBlock!!.invoke(adapter(activity).listData[0])
        assertEquals(View.VISIBLE, b.editContainer.visibility)
        // Editing an existing note labels the button 修改, which differs from the 发送 used for new
        // text.
        assertEquals("修改", b.editBtnSend.text.toString())
        b.editEditText.setText("新的内容")
        // Lets pending UI work settle so the screenshot shows the new text.
        settle(100)
        screenshot(activity, "easy-note-editor")
        b.editBtnSend.performClick()

        ChatTestSupport.waitUntil("the edited note") { shownNotes(activity) == listOf("新的内容") }
        assertEquals(View.GONE, b.editContainer.visibility)
        // Exactly one server note remains, so the edit changed the note in place instead of adding
        // a second one.
        assertEquals(listOf("新的内容"), serverNotes())
    }

    @Test
    fun deletingTheLastNoteShowsTheEmptyPage() {
        ChatTestSupport.post("hj/simple/add", """{"noteContent":"要删掉的"}""")
        val activity = open()
        ChatTestSupport.waitUntil("the note") { shownNotes(activity) == listOf("要删掉的") }

        // The delete callback takes the note and its row position, which is 0 here.
        adapter(activity).deleteBlock!!.invoke(adapter(activity).listData[0], 0)

        // After the last note goes, the list falls back to the single empty item.
        ChatTestSupport.waitUntil("the empty list") { adapter(activity).itemCount == 1 && shownNotes(activity).isEmpty() }
        assertTrue(serverNotes().isEmpty())
    }

    @Test
    fun backFromTheExpandedEditorCarriesTheTextToTheBar() {
        val activity = open()
        val b = activity.viewBinding
        b.bottomInputBar.getEditText().setText("草稿")
        // Expanding copies the bar's draft into editContainer and labels its button 发送.
        b.bottomInputBar.findViewById<View>(R.id.btnExpand).performClick()
        assertEquals(View.VISIBLE, b.editContainer.visibility)
        assertEquals("草稿", b.editEditText.text.toString())
        assertEquals("发送", b.editBtnSend.text.toString())

        b.editEditText.setText("草稿加长")
        // Back closes the expanded editor and carries its longer text back to the bar.
        @Suppress("DEPRECATION") activity.onBackPressed()

        assertEquals(View.GONE, b.editContainer.visibility)
        assertEquals("草稿加长", b.bottomInputBar.getInputText())
        // The activity stays open, so the back press was consumed by the editor.
        assertTrue(!activity.isFinishing)
    }
}
