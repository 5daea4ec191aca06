/*
 * Opens the home screen with a real session against the local server and follows its Dada button
 * to the dashboard. The test starts the server and presets the privacy and guide flags. It signs
 * up a new device whose token becomes the session and adds two recordings before launching home,
 * so the dashboard's total reads 2. Screens are closed after the test.
 */
package com.lorretia.app.ui.dadaSpace

import android.widget.ImageView
import android.widget.TextView
import com.lorretia.app.Backend
import com.lorretia.app.LocalServer
import com.lorretia.app.R
import com.lorretia.app.Screens
import com.lorretia.app.screenshot
import com.lorretia.app.settleUntil
import com.lorretia.app.ui.home.HomeActivity
import com.lorretia.app.utils.PreferenceUtils
import com.lorretia.app.utils.SP_AGREE_PRIVACY
import com.lorretia.app.utils.SP_GUIDE_SHOW
import com.lorretia.app.utils.SP_SPLASH_SHOW_PRIVACY_DIALOG
import com.lorretia.app.utils.UserPrefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The Dada page, opened from home's Dada button, shows its dashboard from the server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DadaSpaceTest {

    @After
    fun closeScreens() = Screens.closeAll()

    @Test
    fun theDadaButtonOpensTheDashboard() {
        LocalServer.start()
        // Set before launch so home does not stop on the prompts keyed by these three flags.
        PreferenceUtils.putBoolean(SP_SPLASH_SHOW_PRIVACY_DIALOG, true)
        PreferenceUtils.putBoolean(SP_AGREE_PRIVACY, true)
        PreferenceUtils.putBoolean(SP_GUIDE_SHOW, true)
        // nanoTime makes the device code unique per run, so each sign-up gets a fresh account with
        // no earlier recordings.
        val token = Backend.signUp("dada-device-${System.nanoTime()}")
        UserPrefs.saveSessionToken(token)
        Backend.addRecording(token, "Weekly sync")
        Backend.addRecording(token, "Design review")
        val home = Screens.launch(HomeActivity::class.java)
        // The safe call covers the view not being inflated yet; the wait ends only once the button
        // is actually shown.
        settleUntil("home") { home.findViewById<ImageView>(R.id.home_btn_dada_menu)?.isShown == true }
        home.findViewById<ImageView>(R.id.home_btn_dada_menu).performClick()
        // Waits until the title view exists, is visible and its text ends with that suffix, which
        // means the dashboard has been filled from the server.
        settleUntil("the dashboard") { home.findViewById<TextView>(R.id.tvCalendarTitle)?.let { it.isShown && it.text.endsWith("会议状态图") } == true }
        // Matches the two recordings added above for this new account.
        assertEquals("2", home.findViewById<TextView>(R.id.tvTotalTimes).text.toString())
        assertNotNull(home.findViewById<ImageView>(R.id.ivTorchStatus).drawable)
        screenshot(home, "dada-space")
    }
}
