package com.lorretia.app

import android.view.View
import com.lorretia.app.ui.home.HomeActivity
import com.lorretia.app.utils.PreferenceUtils
import com.lorretia.app.utils.SP_AGREE_PRIVACY
import com.lorretia.app.utils.SP_GUIDE_SHOW
import com.lorretia.app.utils.SP_SPLASH_SHOW_PRIVACY_DIALOG
import com.lorretia.app.utils.UserPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartActivityTest {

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
    fun refusingThePrivacyDialogClosesTheAppAndStoresNothing() {
        val start = Screens.launch(StartActivity::class.java)
        settle(300)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_privacy_refuse).performClick()
        settle(300)
        assertTrue(start.isFinishing)
        assertNull(shadowOf(start).nextStartedActivity)
        assertFalse(PreferenceUtils.getBoolean(SP_AGREE_PRIVACY, false))
        assertFalse(isAgreePrivacy())
    }

    @Test
    fun aLaunchWithPrivacyAcceptedAndTheGuideSeenGoesStraightToHome() {
        PreferenceUtils.putBoolean(SP_SPLASH_SHOW_PRIVACY_DIALOG, true)
        PreferenceUtils.putBoolean(SP_AGREE_PRIVACY, true)
        PreferenceUtils.putBoolean(SP_GUIDE_SHOW, true)
        val start = Screens.launch(StartActivity::class.java)
        settle(100)
        assertNull("no privacy dialog once accepted", ShadowDialog.getLatestDialog()?.takeIf { it.isShowing })
        assertFalse("the splash waits 800 ms", start.isFinishing)
        settle(800)
        assertTrue(start.isFinishing)
        assertEquals(HomeActivity::class.java.name, shadowOf(start).nextStartedActivity.component?.className)
    }
}
