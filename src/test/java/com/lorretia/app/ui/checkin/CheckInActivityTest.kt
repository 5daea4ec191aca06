/*
 * Drives CheckInActivity and CheckInHistoryActivity under Robolectric against the local server,
 * logging a new device in before each test and clearing UserPrefs after it. A new device has not
 * checked in, so the tests wait for the seven-item task list and the closed-box label before
 * clicking check-in. They then read the streak label and the success overlay, which is bound from
 * the activity's own view tree. The history screen is built from the intent the check-in page
 * starts, and the last test calls the page's formatting methods directly.
 */
package com.lorretia.app.ui.checkin

import android.app.NotificationManager
import android.content.Context
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.google.gson.JsonParser
import com.lorretia.app.App
import com.lorretia.app.R
import com.lorretia.app.databinding.ViewCheckInSuccessBinding
import com.lorretia.app.http.entity.CheckInTaskEntity
import com.lorretia.app.screenshot
import com.lorretia.app.settle
import com.lorretia.app.settleFor
import com.lorretia.app.ui.chat.ChatTestSupport
import com.lorretia.app.utils.UserPrefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

/** The daily check-in opens today's box once, counts the streak, is listed in the reward history and can ask for a reminder. */
@RunWith(RobolectricTestRunner::class)
class CheckInActivityTest {

    @Before
    fun login() = ChatTestSupport.loginAsNewDevice()

    /** The login does not outlast the test. */
    @After
    fun logout() = UserPrefs.clear()

    private fun open(): CheckInActivity = Robolectric.buildActivity(CheckInActivity::class.java).setup().get()

    /**
     * Binds the overlay's layout onto the included view on each call, so every field read comes
     * from the current views.
     */
    private fun overlay(activity: CheckInActivity) =
        ViewCheckInSuccessBinding.bind(activity.findViewById(R.id.check_in_success_overlay))

    /**
     * Collects the text of the view with the given id from each direct child row, skipping rows
     * that lack it.
     */
    private fun texts(list: View, id: Int): List<String> {
        val group = list as android.view.ViewGroup
        return (0 until group.childCount).mapNotNull { group.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun checkingInOpensTodaysBoxAndIsListedInTheHistory() {
        val activity = open()
        val b = activity.viewBinding
        // Both the seven tasks and the closed-box label must appear before the click.
        ChatTestSupport.waitUntil("today's box") { activity.taskAdapter.itemCount == 7 && b.btnCheckIn.text.toString() == "签到开启今日盲盒" }
        // The streak is shown padded to two digits.
        assertEquals("00", b.tvDays.text.toString())
        assertEquals(7, activity.taskAdapter.itemCount)
        screenshot(activity, "check-in")

        b.btnCheckIn.performClick()

        ChatTestSupport.waitUntil("the opened box") { b.btnCheckIn.text.toString() == "今日盲盒已开启" }
        assertEquals("01", b.tvDays.text.toString())
        assertEquals(View.VISIBLE, overlay(activity).checkInSuccessOverlay.visibility)
        // The overlay shows the streak without padding.
        assertEquals("1", overlay(activity).tvCheckInSuccessDays.text.toString())
        screenshot(activity, "check-in-success")

        b.itcHistory.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        val history = Robolectric.buildActivity(CheckInHistoryActivity::class.java, intent).setup().get()
        val list = history.viewBinding.recyclerView
        ChatTestSupport.waitUntil("the history row") { texts(list, R.id.tv_name) == listOf("签到盲盒") }
        val today = LocalDate.now().toString()
        // The effective date is today in yyyy-MM-dd form, and the expiry below is the last second
        // of that same day.
        assertEquals(listOf("生效时间：$today"), texts(list, R.id.tv_checkin_time))
        assertEquals(listOf("生效中"), texts(list, R.id.tv_state))
        screenshot(history, "check-in-history")
        assertEquals(listOf("预计到期时间：$today 23:59:59"), texts(list, R.id.tv_expired_time))
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aDayAlreadyCheckedInOpensWithTheBoxOpenAndNoSecondCheckIn() {
        // Checks in through the server before the page opens.
        ChatTestSupport.post("hj/check/in/add", "{}")
        val activity = open()
        val b = activity.viewBinding
        ChatTestSupport.waitUntil("the opened box") { b.btnCheckIn.text.toString() == "今日盲盒已开启" }
        // The success overlay stays hidden for a day that was already checked in when the page
        // opened.
        assertEquals(View.GONE, overlay(activity).checkInSuccessOverlay.visibility)
        screenshot(activity, "check-in-opened")

        b.btnCheckIn.performClick()
        b.iconBox.performClick()
        settle(500)

        // Neither the button nor the box reacts: no toast appears, the overlay stays hidden and
        // the streak stays at 01.
        assertNull(ShadowToast.getLatestToast())
        assertEquals(View.GONE, overlay(activity).checkInSuccessOverlay.visibility)
        assertEquals("01", b.tvDays.text.toString())
    }

    @Test
    fun theReminderAskedFromTheSuccessPageStaysOn() {
        val activity = open()
        val b = activity.viewBinding
        ChatTestSupport.waitUntil("today's box") { activity.taskAdapter.itemCount == 7 && b.btnCheckIn.text.toString() == "签到开启今日盲盒" }
        b.btnCheckIn.performClick()
        val remind = overlay(activity).btnCheckInSuccessRemind
        ChatTestSupport.waitUntil("the success page") { remind.isShown }
        assertEquals("提醒我打卡", remind.text.toString())

        remind.performClick()
        // The label changes once the reminder has been turned on.
        ChatTestSupport.waitUntil("the reminder on") { remind.text.toString() == "🫡 收到，明日见！" }

        settleFor(600) // taps closer than 500 ms apart count as one
        // A second tap on the button, now that the reminder is on, closes the overlay.
        remind.performClick()
        assertEquals(View.GONE, overlay(activity).checkInSuccessOverlay.visibility)
        // The server's stored setting confirms that the first tap turned the reminder on.
        val saved = JsonParser.parseString(ChatTestSupport.post("hj/check/in/reminderQry", "{}")).asJsonObject["data"]
        assertEquals("on", saved.asJsonObject["userCheckInReminder"].asString)
    }

    @Test
    fun withNotificationsOffTheReminderOpensTheNotificationSettings() {
        val manager = App.instance.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Turns notifications off for the app through the shadow NotificationManager.
        shadowOf(manager).setNotificationsEnabled(false)
        val activity = open()
        val b = activity.viewBinding
        ChatTestSupport.waitUntil("today's box") { activity.taskAdapter.itemCount == 7 && b.btnCheckIn.text.toString() == "签到开启今日盲盒" }
        b.btnCheckIn.performClick()
        val remind = overlay(activity).btnCheckInSuccessRemind
        ChatTestSupport.waitUntil("the success page") { remind.isShown }

        remind.performClick()

        // Instead of turning the reminder on, the tap opens the system page for this app's
        // notification settings, and the label stays unchanged.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        assertEquals("提醒我打卡", remind.text.toString())
    }

    @Test
    fun streakDaysAndRewardMinutesAreWrittenAsThePageShowsThem() {
        val activity = open()
        // days(n) builds seven tasks whose third constructor argument is true for the first n.
        // With n = 3, the streak reads "03" and 3.
        fun days(n: Int) = List(7) { CheckInTaskEntity("", it + 1, it < n, "0", false, 10) }
        assertEquals("00", activity.formatContinuousCheckInDays(days(0)))
        assertEquals("03", activity.formatContinuousCheckInDays(days(3)))
        assertEquals(3, activity.formatContinuousCheckInDaysInt(days(3)))
        // Under 60 the value shows in minutes. Whole hours drop the minute part, so 120 gives
        // "2小时", while 135 gives "2小时15分钟".
        assertEquals("0分钟", activity.formatMinutes(0))
        assertEquals("45分钟", activity.formatMinutes(45))
        assertEquals("2小时", activity.formatMinutes(120))
        assertEquals("2小时15分钟", activity.formatMinutes(135))
    }
}
