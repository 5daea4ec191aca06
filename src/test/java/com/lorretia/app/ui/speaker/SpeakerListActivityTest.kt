/*
 * Seeds two speakers by posting to the local backend as the logged-in user, opens
 * SpeakerListActivity and checks each action both in the RecyclerView rows and in the server's
 * stored page. The first test also flips the AI switch and checks the stored config, then a second
 * activity instance. The second test holds back the main looper so two deletes overlap. Waits poll
 * until the list or the server reaches the expected state.
 */
package com.lorretia.app.ui.speaker

import android.os.Looper
import android.view.View
import com.lorretia.app.R
import com.lorretia.app.findText
import com.lorretia.app.screenshot
import com.lorretia.app.ui.chat.ChatTestSupport
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The saved speakers are listed from the server, one is deleted there, and the AI-speaker switch is kept per user. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SpeakerListActivityTest {

    @Before
    fun login() = ChatTestSupport.loginAsNewDevice()

    @Test
    fun savedSpeakersAreListedAndOneIsDeleted() {
        ChatTestSupport.post(
            "hj/spokes/add",
            """{"reqList":[{"recordingId":7,"speakerId":"1","userName":"王老师"},{"recordingId":7,"speakerId":"2","userName":"李同学"}]}"""
        )
        val activity = Robolectric.buildActivity(SpeakerListActivity::class.java).setup().get()
        val list = activity.viewBinding.recyclerView
        // The switch starting checked is part of the expected first state.
        ChatTestSupport.waitUntil("the speakers and the switch on") {
            findText(list, "王老师").isNotEmpty() && findText(list, "李同学").isNotEmpty() && activity.viewBinding.switchAi.isChecked
        }
        screenshot(activity, "speakers")

        // The row is found by its name, so its position in the list is not assumed.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { findText(it, "王老师").isNotEmpty() }
        row.findViewById<View>(R.id.icon_delete).performClick()
        // The latest dialog is the confirmation for this delete.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_confirm_button).performClick()
        ChatTestSupport.waitUntil("the deleted speaker gone") { findText(list, "王老师").isEmpty() }
        assertTrue(findText(list, "李同学").isNotEmpty())
        // Read straight from the server, so the vanished row is shown to be deleted there and not
        // only on screen.
        val stored = ChatTestSupport.post("hj/spokes/page", """{"pageNum":1,"pageSize":20}""")
        assertFalse(stored.contains("王老师"))
        assertTrue(stored.contains("李同学"))

        activity.viewBinding.switchAi.performClick()
        ChatTestSupport.waitUntil("the switch stored") {
            // Polled until the raw response holds the quoted off value.
            ChatTestSupport.post("hj/userConfig/qry", """{"configKey":["spokesSwitch"]}""").contains("\"off\"")
        }
        // A new instance loads the switch from the server, so its unchecked state cannot come from
        // the first instance.
        val reopened = Robolectric.buildActivity(SpeakerListActivity::class.java).setup().get()
        ChatTestSupport.waitUntil("the stored switch shown") { !reopened.viewBinding.switchAi.isChecked }
    }

    @Test
    fun aSecondSpeakerDeletedBeforeTheFirstReturnsIsRemovedToo() {
        ChatTestSupport.post(
            "hj/spokes/add",
            """{"reqList":[{"recordingId":7,"speakerId":"1","userName":"王老师"},{"recordingId":7,"speakerId":"2","userName":"李同学"}]}"""
        )
        val activity = Robolectric.buildActivity(SpeakerListActivity::class.java).setup().get()
        val list = activity.viewBinding.recyclerView
        ChatTestSupport.waitUntil("the speakers") { findText(list, "王老师").isNotEmpty() && findText(list, "李同学").isNotEmpty() }
        // The first two laid-out rows; which name each holds is read later.
        val (top, below) = list.getChildAt(0) to list.getChildAt(1)
        fun delete(row: View) {
            row.findViewById<View>(R.id.icon_delete).performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_confirm_button).performClick()
        }

        // The top row's delete is answered by the server, but not yet applied, when the row below is deleted.
        delete(top)
        // One pass of the main looper sends the top row's delete.
        shadowOf(Looper.getMainLooper()).idle()
        val topName = if (findText(top, "王老师").isNotEmpty()) "王老师" else "李同学"
        // The loop sleeps the test thread without idling the main looper, so the server's answer
        // arrives but the list is not yet updated; the 10 second deadline ends the loop even if
        // the name never leaves the server.
        val deadline = System.currentTimeMillis() + 10_000
        while (ChatTestSupport.post("hj/spokes/page", """{"pageNum":1,"pageSize":20}""").contains(topName) &&
            System.currentTimeMillis() < deadline) Thread.sleep(20)
        // This second delete starts while the first answer is still pending on the main looper.
        delete(below)
        ChatTestSupport.waitUntil("both rows gone") { findText(list, "王老师").isEmpty() && findText(list, "李同学").isEmpty() }
    }
}
