/*
 * Builds DailyBriefActivity under Robolectric in two ways. Without extras, it loads today's brief
 * from the local server, which the test polls with waitUntil. With an "extra_prefill" JSON, the
 * same views are checked straight after setup with no wait.
 */
package com.lorretia.app.ui.chat

import android.content.Intent
import androidx.core.view.isVisible
import com.lorretia.app.screenshot
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The daily brief loads today's reminder, meetings and to-dos from the server, or shows a prefilled brief as is. */
@RunWith(RobolectricTestRunner::class)
class DailyBriefActivityTest {

    @Before
    fun login() = ChatTestSupport.loginAsNewDevice()

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun loadsTodaysBriefAndFinishesATodo() {
        // Gives this new device exactly one open to-do.
        ChatTestSupport.post("hj/todo/opt", """{"todoContent":"send the budget sheet"}""")
        val activity = Robolectric.buildActivity(DailyBriefActivity::class.java).setup().get()
        val b = activity.viewBinding

        // Both views must be visible, and neither is checked until then.
        ChatTestSupport.waitUntil("the brief") { b.briefReminderBody.isVisible && b.briefTodosCard.isVisible }
        assertTrue(b.briefReminderBody.text.contains("1 open to-do"))
        assertEquals("1", b.briefTodoCount.text.toString())
        screenshot(activity, "daily-brief")
        assertTrue(b.briefTodosCard.getChildAt(0).let { it as android.widget.TextView }.text.contains("send the budget sheet"))

        // Clicking the to-do row finishes it. The wait ends once the count reads 0.
        b.briefTodosCard.getChildAt(0).performClick()
        ChatTestSupport.waitUntil("the to-do list after finishing") { b.briefTodoCount.text.toString() == "0" }
    }

    @Test
    fun aPrefilledBriefIsShownWithoutLoading() {
        val json = """{"keyReminderContent":"三点评审","scheduleTotal":2,"todoTotal":5,"companionDays":9}"""
        val intent = Intent(RuntimeEnvironment.getApplication(), DailyBriefActivity::class.java)
            .putExtra("extra_prefill", json)
        val b = Robolectric.buildActivity(DailyBriefActivity::class.java, intent).setup().get().viewBinding
        // This is checked straight after setup, so the values are filled in during creation from
        // the JSON.
        assertEquals("三点评审", b.briefReminderBody.text.toString())
        assertEquals("2", b.briefMeetingCount.text.toString())
        assertEquals("5", b.briefTodoCount.text.toString())
        // companionDays 9 is written into the day label.
        assertEquals("陪伴第 9 天", b.briefAccompanyDay.text.toString())
    }
}
