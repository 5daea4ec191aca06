/*
 * Runs a first launch from start to end on a fixed 360x780 dp screen with native graphics, so the
 * screenshots hold real pixels. After a wipe it accepts the privacy dialog, follows to the guide
 * and waits until the silent sign-up stores a session token. It then clicks the six next buttons
 * in turn and follows the guide to home, saving each screen as a numbered PNG. follow checks which
 * activity was started and launches it by hand with that intent.
 */
package com.lorretia.app

import android.app.Activity
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.lorretia.app.ui.guide.GuideActivity
import com.lorretia.app.ui.home.HomeActivity
import com.lorretia.app.utils.PreferenceUtils
import com.lorretia.app.utils.UserPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The README's start command: a first launch as a new user with the local backend up. It accepts
 * the privacy dialog, walks the six guide pages to home and saves a screenshot of each screen
 * under target/start/.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartFlowTest {

    companion object {
        @BeforeClass @JvmStatic
        fun up() = LocalServer.start()
    }

    /** A fresh install: no consent, no guide seen, no session from an earlier test. */
    @Before
    fun freshInstall() {
        PreferenceUtils.clear()
        UserPrefs.clear()
    }

    @After
    fun closeScreens() = Screens.closeAll()

    @Test
    fun firstLaunchAcceptsPrivacyWalksTheGuideAndOpensHome() {
        val start = Screens.launch(StartActivity::class.java)
        settle(300)
        val privacy = ShadowDialog.getLatestDialog()
        assertTrue("the privacy dialog shows on a first launch", privacy?.isShowing == true)
        screenshot(start, "01-privacy")

        privacy.findViewById<View>(R.id.dialog_privacy_agree).performClick()
        settle(300)
        assertTrue(start.isFinishing)
        val guide = follow(start, GuideActivity::class.java)
        // The guide signs up in the background, and the pages are walked only after a token is
        // stored.
        settleUntil("the silent sign-up") { UserPrefs.sessionToken.isNotEmpty() }

        val pager = guide.findViewById<ViewPager2>(R.id.launch_pager)
        val nextButtons = intArrayOf(
            R.id.launch_1_button_next, R.id.launch_2_button_next, R.id.launch_3_button_next,
            R.id.launch_4_button_next, R.id.launch_5_button_next, R.id.launch_6_button_next
        )
        // Page index i waits until the pager is at i and button i is shown. Shots are numbered
        // from 02 because 01 is the dialog, so page 0 is saved as 02-guide-1.
        nextButtons.forEachIndexed { page, buttonId ->
            settleUntil("guide page ${page + 1}") {
                pager.currentItem == page && guide.findViewById<View>(buttonId)?.isShown == true
            }
            // Another 800 ms of app time passes before the shot, so the page is drawn in its
            // settled state.
            settle(800)
            screenshot(guide, "0${page + 2}-guide-${page + 1}")
            guide.findViewById<View>(buttonId).performClick()
            settle(1200)
        }
        settleUntil("the guide to finish") { guide.isFinishing }
        val home = follow(guide, HomeActivity::class.java)
        // Home gets 3 s of app time for its first requests before the last shot.
        settle(3000)
        screenshot(home, "08-home")
    }

    /**
     * This fails when the started screen is not the expected one, and also when none was started,
     * because the class name is then null.
     */
    private fun follow(from: Activity, expected: Class<out Activity>): Activity {
        val next = shadowOf(from).nextStartedActivity
        assertEquals(expected.name, next?.component?.className)
        val activity = Screens.launch(expected, next)
        settle(300)
        return activity
    }
}
