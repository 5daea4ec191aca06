/*
 * Follows a tap on the record widget through WidgetHandleActivity, using the intent saved in the
 * provider's PendingIntent. Each test starts logged out with three startup preferences set and
 * WIDGET_RECORD_HANDLE false, and Screens.closeAll ends the launched screens afterwards. With an
 * app screen already open, the tap sends the user to phone login, and the entered code must start
 * AudioRecordActivity from the widget page. With no screen open, the tap sets the flag and starts
 * StartActivity instead, and HomeActivity takes the flag.
 */
package com.lorretia.app.widgets

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lorretia.app.App
import com.lorretia.app.LocalServer
import com.lorretia.app.Screens
import com.lorretia.app.R
import com.lorretia.app.StartActivity
import com.lorretia.app.WIDGET_RECORD_HANDLE
import com.lorretia.app.settleUntil
import com.lorretia.app.ui.audio.AudioRecordActivity
import com.lorretia.app.ui.audio.AudioRecordType
import com.lorretia.app.ui.audio.data.AudioRecordDataManager
import com.lorretia.app.ui.home.HomeActivity
import com.lorretia.app.ui.login.LoginCodeActivity
import com.lorretia.app.ui.login.LoginPhoneActivity
import com.lorretia.app.utils.PreferenceUtils
import com.lorretia.app.utils.SP_AGREE_PRIVACY
import com.lorretia.app.utils.SP_GUIDE_SHOW
import com.lorretia.app.utils.SP_SPLASH_SHOW_PRIVACY_DIALOG
import com.lorretia.app.utils.UserPrefs
import com.lorretia.app.view.VerificationCodeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The home-screen widget's record tap: a logged-out user logs in by SMS code first, then recording starts. */
@RunWith(RobolectricTestRunner::class)
class RecordWidgetTest {

    companion object {
        @BeforeClass @JvmStatic
        fun up() = LocalServer.start()
    }

    @Before
    fun loggedOut() {
        PreferenceUtils.clear()
        UserPrefs.clear()
        WIDGET_RECORD_HANDLE = false
        PreferenceUtils.putBoolean(SP_SPLASH_SHOW_PRIVACY_DIALOG, true)
        PreferenceUtils.putBoolean(SP_AGREE_PRIVACY, true)
        PreferenceUtils.putBoolean(SP_GUIDE_SHOW, true)
    }

    /**
     * The shadow of the provider's PendingIntent returns the Intent saved in it, which is launched
     * as if the widget had been tapped.
     */
    private fun widgetTap() =
        shadowOf(RecordWidgetProvider.getPendingIntent(RuntimeEnvironment.getApplication())).savedIntent

    @After
    fun closeScreens() = Screens.closeAll()

    @Test
    fun theRecordTapAsksForLoginThenOpensTheRecorder() {
        // A plain Activity is launched first so that an app screen is open when the tap arrives;
        // the third test leaves it out and takes the other path.
        Screens.launch(Activity::class.java)
        val widget = Screens.launch(WidgetHandleActivity::class.java, widgetTap())

        // The login screen is started through the application, so its intent is read from
        // App.instance rather than from the widget page.
        val phone = shadowOf(App.instance).nextStartedActivity
        assertEquals(LoginPhoneActivity::class.java.name, phone.component?.className)
        val phoneScreen = Screens.launch(LoginPhoneActivity::class.java, phone)
        phoneScreen.findViewById<EditText>(R.id.edit_phone).setText("13900002468")
        phoneScreen.findViewById<View>(R.id.icon_check).performClick()
        phoneScreen.findViewById<View>(R.id.btn_send).performClick()
        // The code is entered only after the send-success toast. It is the phone number's last six
        // digits, one per box.
        val codeScreen = Screens.launch(LoginCodeActivity::class.java, shadowOf(phoneScreen).nextStartedActivity)
        settleUntil("the code to be sent") {
            ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_text)?.text?.toString() == "验证码发送成功"
        }
        codeScreen.findViewById<VerificationCodeView>(R.id.verify_code_view).firstEditText.setText("002468")

        // The recorder must be started from the widget page itself, after the login is saved. The
        // record type is quickRecorder with a non-empty name, and the widget page then finishes.
        settleUntil("the recorder") { shadowOf(widget).peekNextStartedActivity() != null }
        assertTrue(UserPrefs.hasLogin())
        assertEquals(AudioRecordActivity::class.java.name, shadowOf(widget).nextStartedActivity.component?.className)
        assertEquals(AudioRecordType.quickRecorder, AudioRecordDataManager.recordType)
        assertTrue(AudioRecordDataManager.recordName.isNotEmpty())
        settleUntil("the widget page to close") { widget.isFinishing }
    }

    @Test
    fun leavingTheLoginClosesTheWidgetPage() {
        Screens.launch(Activity::class.java)
        val widget = Screens.launch(WidgetHandleActivity::class.java, widgetTap())
        val phoneScreen = Screens.launch(LoginPhoneActivity::class.java, shadowOf(App.instance).nextStartedActivity)
        // Backing out of phone login finishes the widget page at once, with no looper settle, and
        // no login is saved.
        phoneScreen.onBackPressed()
        assertTrue(widget.isFinishing)
        assertFalse(UserPrefs.hasLogin())
    }

    @Test
    fun aTapWithTheAppClosedStartsTheAppAndHomeTakesTheRecordRequest() {
        // With no screen launched before, the widget page finishes immediately, sets
        // WIDGET_RECORD_HANDLE and starts StartActivity.
        val widget = Screens.launch(WidgetHandleActivity::class.java, widgetTap())
        assertTrue(widget.isFinishing)
        assertTrue(WIDGET_RECORD_HANDLE)
        assertEquals(StartActivity::class.java.name, shadowOf(widget).nextStartedActivity.component?.className)

        // HomeActivity starts phone login for the logged-out user and clears the flag, so the
        // record request is taken only once.
        Screens.launch(HomeActivity::class.java)
        settleUntil("home to ask for login") {
            shadowOf(App.instance).peekNextStartedActivity()?.component?.className == LoginPhoneActivity::class.java.name
        }
        assertFalse("taken once", WIDGET_RECORD_HANDLE)
    }
}
