package com.lorretia.app.ui.schedule

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.R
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** A schedule made on the create screen is listed on the schedule screen, under today, with its record button; one opened from the list is deleted; a past one is listed under history. */
@RunWith(RobolectricTestRunner::class)
class ScheduleJobsTest {

    @Before
    fun login() = ChatTestSupport.loginAsNewDevice()

    private fun texts(list: RecyclerView, id: Int): List<String> =
        list.children.mapNotNull { it.findViewById<TextView>(id)?.text?.toString() }.toList()

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aScheduleCreatedShowsInTheScheduleList() {
        val create = Robolectric.buildActivity(ScheduleCreateActivity::class.java).setup().get()
        create.viewBinding.titleEditText.setText("Design review")
        screenshot(create, "schedule-create")
        findText(create.toolbar, "保存").single().performClick()
        ChatTestSupport.waitUntil("the schedule to be saved") { create.isFinishing }

        val screen = Robolectric.buildActivity(ScheduleActivity::class.java).setup().get()
        val list = screen.viewBinding.recyclerView
        ChatTestSupport.waitUntil("the schedule in the list") { "Design review" in texts(list, R.id.tvTitle) }
        assertEquals(listOf("今天"), texts(list, R.id.tvSectionTitle))
        screenshot(screen, "schedule")
        val row = list.children.first { it.findViewById<TextView>(R.id.tvTitle)?.text?.toString() == "Design review" }
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.todayClickArea).visibility)
        assertEquals(View.GONE, screen.viewBinding.emptyView.visibility)
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aScheduleOpenedFromTheListCanBeDeleted() {
        val start = System.currentTimeMillis() + 2 * 3_600_000
        ChatTestSupport.post("hj/schedule/opt", """{"scheduleName":"Budget call","startTime":$start,"endTime":${start + 1_800_000}}""")
        val screen = Robolectric.buildActivity(ScheduleActivity::class.java).setup().get()
        val list = screen.viewBinding.recyclerView
        ChatTestSupport.waitUntil("the schedule in the list") { "Budget call" in texts(list, R.id.tvTitle) }

        list.children.first { it.findViewById<TextView>(R.id.tvTitle)?.text?.toString() == "Budget call" }.performClick()
        val detail = Robolectric.buildActivity(ScheduleDetailActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        ChatTestSupport.waitUntil("the schedule details") { detail.viewBinding.titleEditText.text.toString() == "Budget call" }
        screenshot(detail, "schedule-detail")
        detail.toolbar.children.filterIsInstance<ImageView>().last().performClick()
        (ShadowDialog.getLatestDialog() as CustomDialog).getConfirmButtonView().performClick()
        ChatTestSupport.waitUntil("the schedule to be deleted") { detail.isFinishing }

        ChatTestSupport.waitUntil("the emptied list") { screen.viewBinding.emptyView.visibility == View.VISIBLE }
        assertEquals(emptyList<String>(), texts(list, R.id.tvTitle))
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPastScheduleIsListedUnderHistory() {
        val start = System.currentTimeMillis() - 26 * 3_600_000
        ChatTestSupport.post("hj/schedule/opt", """{"scheduleName":"Old sync","startTime":$start,"endTime":${start + 1_800_000}}""")
        val screen = Robolectric.buildActivity(ScheduleActivity::class.java).setup().get()
        ChatTestSupport.waitUntil("the empty list") { screen.viewBinding.emptyView.visibility == View.VISIBLE }

        findText(screen.toolbar, "历史").single().performClick()
        val history = Robolectric.buildActivity(ScheduleHistoryActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        ChatTestSupport.waitUntil("the past schedule") { texts(history.viewBinding.recyclerView, R.id.tvTitle) == listOf("Old sync") }
        assertEquals(View.GONE, history.viewBinding.emptyView.visibility)
        screenshot(history, "schedule-history")
    }
}
