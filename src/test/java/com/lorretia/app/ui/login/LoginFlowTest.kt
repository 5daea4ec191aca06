/*
 * Drives the login screens inside Robolectric against a local backend that is started once for the
 * class. The private helper fills in the phone screen and presses its buttons, then checks the
 * intent it started and builds the code screen from that intent. The helper waits until that
 * screen has sent its code. The tests then type a code into the code view and wait for the screen
 * either to finish or to clear its boxes. Login state lives in UserPrefs, which is cleared before
 * and after each test, so no test starts logged in. Other tests cover the request log,
 * phone-number grouping while deleting, and an action held back until login.
 */
package com.lorretia.app.ui.login

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import com.lorretia.app.App
import com.lorretia.app.LocalServer
import com.lorretia.app.R
import com.lorretia.app.latestToast
import com.lorretia.app.logInBySms
import com.lorretia.app.screenshot
import com.lorretia.app.settleFor
import com.lorretia.app.settleUntil
import com.lorretia.app.http.entity.UserEntity
import com.lorretia.app.utils.LocalLogger
import com.lorretia.app.utils.PreferenceUtils
import com.lorretia.app.utils.SP_AGREE_PRIVACY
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf

/**
 * SMS-code login against the local backend: the phone screen leads to the code screen, the code
 * logs in, the session token is stored and later requests are made as that user.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LoginFlowTest {
    /**
     * Starts the local backend once for the whole class, before any test runs; nothing here stops
     * it.
     */
    companion object {
        @BeforeClass @JvmStatic
        fun up() = LocalServer.start()
    }

    /**
     * Each test starts logged out, whatever an earlier test left in UserPrefs.
     */
    @Before
    fun loggedOut() = UserPrefs.clear()

    /** Requests still under way land here, not in a later test's main looper; the login does not outlast the test. */
    @After
    fun letRequestsLand() {
        settleFor(1_500)
        UserPrefs.clear()
    }

    /** Types the number, accepts the agreements, sends; returns the code screen it opens. */
    private fun openCodeScreen(phone: String, opened: Intent? = null): LoginCodeActivity {
        // The intent is null for a plain launch. When one is given, it is the intent the login
        // interceptor started, so the phone screen runs with whatever extras that intent carries.
        val phoneScreen = Robolectric.buildActivity(LoginPhoneActivity::class.java, opened).setup().get()
        phoneScreen.findViewById<EditText>(R.id.edit_phone).setText(phone)
        phoneScreen.findViewById<View>(R.id.icon_check).performClick()
        phoneScreen.findViewById<View>(R.id.btn_send).performClick()
        // Pressing send does not bring up the code screen by itself: Robolectric only records the
        // started intent, so the next lines check it and build the code screen from it by hand.
        val next = shadowOf(phoneScreen).nextStartedActivity
        assertEquals(LoginCodeActivity::class.java.name, next.component!!.className)
        assertEquals(phone, next.getStringExtra("phone"))
        val codeScreen = Robolectric.buildActivity(LoginCodeActivity::class.java, next).setup().get()
        // The page sends the code when it opens; the server only accepts a code after that.
        settleUntil("the code to be sent") { latestToast() == "验证码发送成功" }
        // Screenshots are taken only after the code is sent, so both images show settled pages.
        screenshot(phoneScreen, "login-phone")
        screenshot(codeScreen, "login-code")
        return codeScreen
    }

    @Test
    fun smsCodeLoginStoresTheSessionTokenAndLaterRequestsCarryIt() {
        val phone = "13900005678"
        val codeScreen = openCodeScreen(phone)

        // The code is the phone number's last six digits, typed whole into the first box. The code
        // view is expected to take all six digits from there and submit them.
        codeScreen.findViewById<VerificationCodeView>(R.id.verify_code_view).firstEditText.setText("005678")
        // The code screen closing is the sign that login completed.
        settleUntil("login") { codeScreen.isFinishing }

        assertTrue(UserPrefs.hasLogin())
        assertTrue(UserPrefs.sessionToken.isNotEmpty())
        var user: UserEntity? = null
        // Fetches the user with the stored token. The callback's second argument is the user
        // entity, and user stays null until the response arrives.
        LoginUserViewModel().getLoginUser { _, entity -> user = entity }
        settleUntil("the logged-in user") { user != null }
        // The server's user has the phone that logged in, which shows the request was made as that
        // user.
        assertEquals(phone, user!!.phone)
    }

    @Test
    fun theRequestLogKeepsOutThePhoneTheCodeAndTheSessionToken() {
        val phone = "13900002468"
        logInBySms(phone)
        // Flushes buffered log lines so that the files read next hold the login requests.
        LocalLogger.flush()

        val log = LocalLogger.allLogFiles().joinToString("\n") { it.readText() }
        // The endpoint path must appear; otherwise the absence checks below would pass on an empty
        // log.
        assertTrue(log.contains("login/verifyCodeV2"))
        // Each secret is also the assertion message, so a failure names the value that was found
        // in the log.
        for (secret in listOf(phone, "002468", UserPrefs.sessionToken)) assertFalse(secret, log.contains(secret))
    }

    @Test
    fun aWrongCodeLeavesTheUserLoggedOutOnTheCodeScreen() {
        val codeScreen = openCodeScreen("13900004321")
        val codeView = codeScreen.findViewById<VerificationCodeView>(R.id.verify_code_view)

        // This code is not the phone's last six digits, so the screen is expected to clear its
        // boxes and stay open.
        codeView.firstEditText.setText("999999")
        settleUntil("the code boxes to be cleared") { codeView.firstEditText.text.isEmpty() }

        assertFalse(UserPrefs.hasLogin())
        assertFalse(codeScreen.isFinishing)
    }

    @Test
    fun backspaceRightAfterASeparatorDeletesTheDigitBeforeIt() {
        val phone = Robolectric.buildActivity(LoginPhoneActivity::class.java).setup().get()
            .findViewById<EditText>(R.id.edit_phone)
        phone.setText("13812345678")
        // Digits are grouped 3-4-4, with spaces inserted as they are typed.
        assertEquals("138 1234 5678", phone.text.toString())

        // Index 4 is just after the first space, between 138 and 1234.
        phone.setSelection(4)
        phone.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))

        // The 8 before the space is deleted, leaving 1312345678, which regroups 3-4-4 as 131 2345
        // 678. The cursor lands at 2, right after the remaining 13.
        assertEquals("131 2345 678", phone.text.toString())
        assertEquals(2, phone.selectionStart)
    }

    @Test
    fun anActionThatNeedsLoginRunsOnceTheSmsLoginSucceeds() {
        // The privacy agreement is marked as accepted beforehand, so the login check can go
        // straight to opening a login page.
        PreferenceUtils.putBoolean(SP_AGREE_PRIVACY, true)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        var ran = false

        // The action is held, not run, because the user is logged out.
        LoginActionInterceptor.executeWithLoginCheck(host) { ran = true }
        // One-tap login is unavailable here, so the SMS login page opens instead.
        val opened = shadowOf(App.instance).nextStartedActivity
        // The login page is started from the application context, so its intent is read from the
        // App shadow, not from the host activity's shadow.
        assertEquals(LoginPhoneActivity::class.java.name, opened.component!!.className)
        assertFalse(ran)

        // Runs the login on a phone screen built from the very intent the interceptor started,
        // then types the phone's last six digits.
        openCodeScreen("13900007777", opened)
            .findViewById<VerificationCodeView>(R.id.verify_code_view).firstEditText.setText("007777")
        // The held action runs once login succeeds, without a second call to
        // executeWithLoginCheck.
        settleUntil("the pending action") { ran }
        assertTrue(UserPrefs.hasLogin())
    }
}
