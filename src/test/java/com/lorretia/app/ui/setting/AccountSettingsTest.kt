/*
 * Drives the account screen against a LocalServer started once for the class; each test logs in by
 * SMS with its own number, reaches ProfileSettingActivity through the settings screen's click and
 * the intent it records, then acts on the dialogs the screen shows. The logout test compares the
 * home chat's conversation key before and after, so a new session is shown to get a conversation
 * of its own. The nickname test waits for the profile row to show the name saved through the
 * dialog.
 */
package com.lorretia.app.ui.setting

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lorretia.app.Backend
import com.lorretia.app.LocalServer
import com.lorretia.app.R
import com.lorretia.app.logInBySms
import com.lorretia.app.screenshot
import com.lorretia.app.settleFor
import com.lorretia.app.settleUntil
import com.lorretia.app.ui.chat.ChatViewModel
import com.lorretia.app.ui.login.LoginUserViewModel
import com.lorretia.app.utils.UserPrefs
import com.lorretia.app.view.CustomDialog
import com.lorretia.app.view.DadaNameInputDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The account screen reached from the settings: logging out, and changing the nickname, against the local backend. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountSettingsTest {
    /**
     * Runs once before any test of the class; all tests share that server.
     */
    companion object {
        @BeforeClass @JvmStatic
        fun up() = LocalServer.start()
    }

    /** Requests still under way land here, not in a later test's main looper; the login does not outlast the test. */
    @After
    fun letRequestsLand() {
        settleFor(1_500)
        UserPrefs.clear()
    }

    /** Opens the account screen the way the settings hub does. */
    private fun openAccountScreen(): ProfileSettingActivity {
        // The click does not launch anything under Robolectric, it only records the intent, so the
        // account screen is built from that recorded intent with its extras kept.
        val settings = Robolectric.buildActivity(AudioSettingActivity::class.java).setup().get()
        screenshot(settings, "settings")
        settings.findViewById<View>(R.id.setting_account_security).performClick()
        val opened = shadowOf(settings).nextStartedActivity
        assertEquals(ProfileSettingActivity::class.java.name, opened.component!!.className)
        return Robolectric.buildActivity(ProfileSettingActivity::class.java, opened).setup().get()
    }

    /** Asks in the home chat; the key of the conversation that answered. */
    private fun homeChat(question: String): String {
        // Index 0 is the question, index 1 the reply; the wait ends on a failed stream as well as
        // on content, and the assertion after it turns a failure into a test failure instead of a
        // timeout.
        val chat = ChatViewModel()
        chat.sendMessage(question)
        settleUntil("the answer") {
            val s = chat.uiState.value
            !s.isStreaming && s.messages.getOrNull(1)?.let { it.isStreamFailed || it.content.isNotEmpty() } == true
        }
        assertFalse(chat.uiState.value.messages[1].isStreamFailed)
        // Throws if the answer left no conversation key.
        return chat.uiState.value.contextKey!!
    }

    @Test
    fun loggingOutInTheSettingsClearsTheSession() {
        logInBySms("13900001357")
        val before = homeChat("上周定了什么？")
        val account = openAccountScreen()

        account.findViewById<View>(R.id.btn_logout).performClick()
        val confirm = ShadowDialog.getLatestDialog() as CustomDialog
        // The logout action sits on the cancel-button id; the label check makes sure the right
        // button is pressed.
        val logout = confirm.findViewById<TextView>(R.id.dialog_cancel_button)
        assertEquals("确定退出", logout.text.toString())
        logout.performClick()

        assertTrue(account.isFinishing)
        assertFalse(UserPrefs.hasLogin())
        assertEquals("", UserPrefs.sessionToken)
        assertNull(UserPrefs.getUser())
        // Without a session the backend no longer answers as that user.
        var answered: Boolean? = null
        // Stays null until the callback runs, so the wait covers any answer, which must then be a
        // refusal.
        LoginUserViewModel().getLoginUser { ok, _ -> answered = ok }
        settleUntil("the user request") { answered != null }
        assertFalse(answered!!)
        // Home signs the device up anew; its chat starts a conversation of its own.
        UserPrefs.saveSessionToken(Backend.signUp("after-logout-${System.nanoTime()}"))
        assertNotEquals(before, homeChat("今天有什么安排？"))
    }

    @Test
    fun aNewNicknameShowsOnTheProfile() {
        logInBySms("13900002470")
        val account = openAccountScreen()
        // The nickname row's description first has to match the nickname stored locally.
        val shown = account.findViewById<View>(R.id.setting_nickname).findViewById<TextView>(R.id.tvDesc)
        assertEquals(UserPrefs.getUser()!!.nickname, shown.text.toString())
        // Up to four digits from nanoTime, e.g. a value ending in 123456 gives "小林3456"; the check
        // below makes sure the later wait proves a real change.
        val nickname = "小林" + System.nanoTime() % 10_000
        assertNotEquals(nickname, shown.text.toString())

        account.findViewById<View>(R.id.setting_nickname).performClick()
        val dialog = ShadowDialog.getLatestDialog() as DadaNameInputDialog
        dialog.findViewById<EditText>(R.id.dialog_input).setText(nickname)
        dialog.findViewById<View>(R.id.btn_save).performClick()

        // Polled, since the new name reaches the row only after the backend answers.
        settleUntil("the new nickname on the profile") { shown.text.toString() == nickname }
        screenshot(account, "profile-setting")
        assertFalse(dialog.isShowing)
        assertEquals(nickname, UserPrefs.getUser()!!.nickname)
    }
}
