/*
 * Exercises the schedule screens against the backend reached through ChatTestSupport, logged in as
 * a new device before each test. Schedules are made either on the create screen or by posting to
 * the schedule endpoint. The tests then open the list, detail or history screen with Robolectric,
 * building each next screen from the intent the previous one started. The texts helper reads one
 * column of laid-out row texts by view id, and ChatTestSupport.waitUntil does the waiting. Toolbar
 * buttons are found by their label with findText, and single requires exactly one match.
 */
package com.lorretia.app.ui.schedule

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.lorretia.app.R
import com.lorretia.app.ext.dp
import com.lorretia.app.findText
import com.lorretia.app.screenshot
import com.lorretia.app.ui.chat.ChatTestSupport
import com.lorretia.app.view.CustomDialog
import org.junit.Assert.assertEquals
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
import java.util.Calendar

/** A schedule made on the create screen is listed on the schedule screen, under today, with its record button; one opened from the list is deleted; a repetition picked while editing one is saved; a past one is listed under history. */
@RunWith(RobolectricTestRunner::class)
class ScheduleJobsTest {

    @Before
    fun login() = ChatTestSupport.loginAsNewDevice()

    /**
     * Only rows the RecyclerView has laid out are read, in layout order. Rows without the given id
     * are skipped, so titles and section headers can be read apart.
     */
    private fun texts(list: RecyclerView, id: Int): List<String> =
        list.children.mapNotNull { it.findViewById<TextView>(id)?.text?.toString() }.toList()

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aScheduleCreatedShowsInTheScheduleList() {
        // No start time is set, so the screen's own default decides when the schedule falls; the
        // test expects it under today.
        val create = Robolectric.buildActivity(ScheduleCreateActivity::class.java).setup().get()
        create.viewBinding.titleEditText.setText("Design review")
        screenshot(create, "schedule-create")
        // The save button is found by its label, and single fails if the toolbar holds none or
        // more than one.
        findText(create.toolbar, "保存").single().performClick()
        ChatTestSupport.waitUntil("the schedule to be saved") { create.isFinishing }

        val screen = Robolectric.buildActivity(ScheduleActivity::class.java).setup().get()
        val list = screen.viewBinding.recyclerView
        ChatTestSupport.waitUntil("the schedule in the list") { "Design review" in texts(list, R.id.tvTitle) }
        // There is exactly one section, the today label, so the new schedule did not land in any
        // other group.
        assertEquals(listOf("今天"), texts(list, R.id.tvSectionTitle))
        screenshot(screen, "schedule")
        val row = list.children.first { it.findViewById<TextView>(R.id.tvTitle)?.text?.toString() == "Design review" }
        // The today click area, which holds the record button, is shown on this row.
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.todayClickArea).visibility)
        assertEquals(View.GONE, screen.viewBinding.emptyView.visibility)
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aScheduleOpenedFromTheListCanBeDeleted() {
        // Starts two hours from now (2 × 3_600_000 ms) and ends 30 minutes later (1_800_000 ms),
        // so it is upcoming.
        val start = System.currentTimeMillis() + 2 * 3_600_000
        ChatTestSupport.post("hj/schedule/opt", """{"scheduleName":"Budget call","startTime":$start,"endTime":${start + 1_800_000}}""")
        val screen = Robolectric.buildActivity(ScheduleActivity::class.java).setup().get()
        val list = screen.viewBinding.recyclerView
        ChatTestSupport.waitUntil("the schedule in the list") { "Budget call" in texts(list, R.id.tvTitle) }

        list.children.first { it.findViewById<TextView>(R.id.tvTitle)?.text?.toString() == "Budget call" }.performClick()
        // The row click starts the detail screen, which is built from that started intent.
        val detail = Robolectric.buildActivity(ScheduleDetailActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        ChatTestSupport.waitUntil("the schedule details") { detail.viewBinding.titleEditText.text.toString() == "Budget call" }
        screenshot(detail, "schedule-detail")
        // The toolbar's last ImageView opens the delete confirmation, a CustomDialog whose confirm
        // button is pressed next.
        detail.toolbar.children.filterIsInstance<ImageView>().last().performClick()
        (ShadowDialog.getLatestDialog() as CustomDialog).getConfirmButtonView().performClick()
        ChatTestSupport.waitUntil("the schedule to be deleted") { detail.isFinishing }

        // The list screen, still open behind the detail screen, must refresh itself and show its
        // empty view.
        ChatTestSupport.waitUntil("the emptied list") { screen.viewBinding.emptyView.visibility == View.VISIBLE }
        assertEquals(emptyList<String>(), texts(list, R.id.tvTitle))
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aRepetitionPickedWhileEditingIsSaved() {
        // Tomorrow at 10 o'clock, keeping the current minutes and seconds; it ends 900_000 ms,
        // which is 15 minutes, later.
        val start = Calendar.getInstance().apply { add(Calendar.DATE, 1); set(Calendar.HOUR_OF_DAY, 10) }.timeInMillis
        // The post returns JSON whose data field is the new schedule's id.
        val id = JsonParser.parseString(ChatTestSupport.post("hj/schedule/opt", """{"scheduleName":"Stand-up","startTime":$start,"endTime":${start + 900_000}}"""))
            .asJsonObject["data"].asInt
        // Opened directly with the schedule_id extra instead of through the list.
        val detail = Robolectric.buildActivity(ScheduleDetailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ScheduleDetailActivity::class.java).putExtra("schedule_id", id)).setup().get()
        ChatTestSupport.waitUntil("the schedule details") { detail.viewBinding.titleEditText.text.toString() == "Stand-up" }

        // Switches the detail screen into editing before the repeat row is tapped.
        findText(detail.toolbar, "编辑").single().performClick()
        detail.viewBinding.repeatView.performClick()
        val picker = ShadowDialog.getLatestDialog()
        // The wheel is found by position as the picker's first child, a RecyclerView.
        val wheel = picker.findViewById<ViewGroup>(R.id.optionPicker).getChildAt(0) as RecyclerView
        // Waits for layout, so the scroll below moves real rows.
        ChatTestSupport.waitUntil("the repeat picker laid out") { wheel.height > 0 }
        // One row down the wheel, from 不重复 to 每天重复.
        wheel.smoothScrollBy(0, 43.dp)
        // The choice is confirmed only after the scroll has fully stopped.
        ChatTestSupport.waitUntil("the wheel settled") { wheel.scrollState == RecyclerView.SCROLL_STATE_IDLE }
        picker.findViewById<View>(R.id.btnConfirm).performClick()
        // Confirming copies the choice onto the screen's label before anything is saved.
        assertEquals("每天重复", detail.viewBinding.repeatLabel.text.toString())
        findText(detail.toolbar, "保存").single().performClick()
        ChatTestSupport.waitUntil("the schedule to be saved") { detail.isFinishing }

        // Reads the schedule back from the server, to check the repetition was saved and not only
        // shown.
        val saved = JsonParser.parseString(ChatTestSupport.post("hj/schedule/detail", """{"id":$id}""")).asJsonObject["data"].asJsonObject
        // The picked option is stored as everyDay.
        assertEquals(JsonPrimitive("everyDay"), saved["aiHjScheduleRepetitionTypeEnum"])
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPastScheduleIsListedUnderHistory() {
        // Started 26 hours ago (26 × 3_600_000 = 93_600_000 ms) and ended half an hour later, so
        // the whole schedule lies more than a day back.
        val start = System.currentTimeMillis() - 26 * 3_600_000
        ChatTestSupport.post("hj/schedule/opt", """{"scheduleName":"Old sync","startTime":$start,"endTime":${start + 1_800_000}}""")
        val screen = Robolectric.buildActivity(ScheduleActivity::class.java).setup().get()
        // The main list shows its empty view, because the only schedule is past.
        ChatTestSupport.waitUntil("the empty list") { screen.viewBinding.emptyView.visibility == View.VISIBLE }

        // The history button is found by its label, and the history screen is built from the
        // intent it starts.
        findText(screen.toolbar, "历史").single().performClick()
        val history = Robolectric.buildActivity(ScheduleHistoryActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        // The history list must hold exactly the past schedule.
        ChatTestSupport.waitUntil("the past schedule") { texts(history.viewBinding.recyclerView, R.id.tvTitle) == listOf("Old sync") }
        assertEquals(View.GONE, history.viewBinding.emptyView.visibility)
        screenshot(history, "schedule-history")
    }
}
