package com.lorretia.app.deeplink

import android.content.Intent
import android.net.Uri
import com.lorretia.app.Backend
import com.lorretia.app.LocalServer
import com.lorretia.app.Screens
import com.lorretia.app.StartActivity
import com.lorretia.app.findText
import com.lorretia.app.settleUntil
import com.lorretia.app.ui.home.HomeActivity
import com.lorretia.app.ui.home.clipboard.DDShareClipboardParser
import com.lorretia.app.ui.home.clipboard.ShareClipboardAlertDialog
import com.lorretia.app.utils.PreferenceUtils
import com.lorretia.app.utils.ShareUtils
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A share link opened from outside (lorretia://appfile?url=...) reaches home, which shows the shared recording. */
@RunWith(RobolectricTestRunner::class)
class ShareDeepLinkTest {

    companion object {
        @BeforeClass @JvmStatic
        fun up() = LocalServer.start()
    }

    @Before
    fun returningUser() {
        PreferenceUtils.clear()
        UserPrefs.clear()
        PreferenceUtils.putBoolean(SP_SPLASH_SHOW_PRIVACY_DIALOG, true)
        PreferenceUtils.putBoolean(SP_AGREE_PRIVACY, true)
        PreferenceUtils.putBoolean(SP_GUIDE_SHOW, true)
    }

    private fun sharedLink(name: String): String {
        // System.nanoTime makes the device code unique, so each call signs up a new owner.
        val owner = Backend.signUp("deeplink-owner-${System.nanoTime()}")
        val recordingId = Backend.addRecording(owner, name)
        // The share code comes back as the data string.
        val code = Backend.post("hj/recording/share/add", """{"recordingId":$recordingId,"shareEndEnum":"sevenDay"}""", owner)["data"].asString
        return ShareUtils.buildShareLinkUrl(code)
    }

    private fun deepLink(link: String) =
        Intent(Intent.ACTION_VIEW, Uri.parse("lorretia://appfile?url=" + Uri.encode(link)))

    @After
    fun closeScreens() = Screens.closeAll()

    @Test
    fun aShareLinkOpenedColdStartsTheAppAndHomeShowsTheSharedRecording() {
        val link = sharedLink("Quarterly budget review")
        // The receiver is a second device user, so the recording is another user's share.
        UserPrefs.saveSessionToken(Backend.signUp("deeplink-receiver-${System.nanoTime()}"))

        val handler = Screens.launch(DeepLinkHandlerActivity::class.java, deepLink(link))
        assertTrue(handler.isFinishing)
        // With a session stored, the handler hands over to StartActivity.
        assertEquals(StartActivity::class.java.name, shadowOf(handler).nextStartedActivity.component?.className)

        val home = Screens.launch(HomeActivity::class.java)
        settleUntil("the shared recording in the share sheet") {
            val sheet = ShadowDialog.getLatestDialog() as? ShareClipboardAlertDialog
            // The sheet must be showing and hold the recording's name; a sheet for another share
            // does not count.
            sheet?.isShowing == true && findText(sheet.window!!.decorView, "Quarterly budget review").isNotEmpty()
        }
        assertFalse(home.isFinishing)
    }

    @Test
    fun withoutASessionTheLinkWaitsUntilHomeHasSignedUp() {
        val link = sharedLink("Design sync")
        // A plain web address is not a share link, and open returns false for it.
        assertFalse("not a share link", ShareFileDeepLinkRouter.open(RuntimeEnvironment.getApplication(), "https://example.org/page"))
        // The same host and url parameter under https yield null.
        assertNull(DDShareClipboardParser.extractShareUrlFromDeepLink(Uri.parse("https://appfile?url=" + Uri.encode(link))))

        val handler = Screens.launch(DeepLinkHandlerActivity::class.java, deepLink(link))
        assertTrue(handler.isFinishing)
        // Without a session the link is kept in preferences under pending_share_file_url.
        assertEquals("kept across a restart", link, PreferenceUtils.getString("pending_share_file_url"))

        Screens.launch(HomeActivity::class.java)
        settleUntil("the device sign-up and the shared recording") {
            val sheet = ShadowDialog.getLatestDialog() as? ShareClipboardAlertDialog
            sheet?.isShowing == true && findText(sheet.window!!.decorView, "Design sync").isNotEmpty()
        }
        // Home signed up the device itself, and once the share showed, the pending link was reset
        // to empty.
        assertTrue(UserPrefs.sessionToken.isNotEmpty())
        assertEquals("", PreferenceUtils.getString("pending_share_file_url"))
    }
}
