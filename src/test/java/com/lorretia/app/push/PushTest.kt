/*
 * Drives PushHandlerActivity under Robolectric with Screens.launch and follows each started intent
 * by hand. In the cold case the push page hands off to StartActivity and then HomeActivity, which
 * opens the target. The global PUSH_EXTRAS is null once home has used it. With another screen
 * already open, the push page starts the target itself. PushHandler.handleExtras is also checked
 * on its own, reading the same payload from a Xiaomi message bundle and returning an empty map for
 * bad JSON.
 */
package com.lorretia.app.push

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.lorretia.app.PUSH_EXTRAS
import com.lorretia.app.Screens
import com.lorretia.app.StartActivity
import com.lorretia.app.ui.detail.AudioDetailV2Activity
import com.lorretia.app.ui.home.HomeActivity
import com.lorretia.app.ui.web.WebViewActivity
import com.lorretia.app.utils.PreferenceUtils
import com.lorretia.app.utils.SP_AGREE_PRIVACY
import com.lorretia.app.utils.SP_GUIDE_SHOW
import com.lorretia.app.utils.SP_SPLASH_SHOW_PRIVACY_DIALOG
import com.lorretia.app.utils.UserPrefs
import com.xiaomi.mipush.sdk.MiPushMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A tapped notification carries its target in "pushData"; the push page routes it to that screen. */
@RunWith(RobolectricTestRunner::class)
class PushTest {

    /**
     * Clears both preference stores and PUSH_EXTRAS so no earlier push is still pending. It then
     * marks the privacy dialog and guide as already handled, so the start screen behaves as for a
     * returning user.
     */
    @Before
    fun returningUser() {
        PreferenceUtils.clear()
        UserPrefs.clear()
        PUSH_EXTRAS = null
        PreferenceUtils.putBoolean(SP_SPLASH_SHOW_PRIVACY_DIALOG, true)
        PreferenceUtils.putBoolean(SP_AGREE_PRIVACY, true)
        PreferenceUtils.putBoolean(SP_GUIDE_SHOW, true)
    }

    /**
     * Builds the intent a notification tap delivers: an explicit component for the push page plus
     * the JSON payload under "pushData".
     */
    private fun tapped(pushData: String) =
        Intent().setClassName("com.lorretia.app", PushHandlerActivity::class.java.name).putExtra("pushData", pushData)

    /**
     * Closes every launched screen, so activities from one test are not still open when the next
     * test starts.
     */
    @After
    fun closeScreens() = Screens.closeAll()

    @Test
    fun aTranscriptPushOpenedColdGoesThroughTheStartToTheRecording() {
        val push = Screens.launch(PushHandlerActivity::class.java, tapped("""{"type":"transfer","recordingId":"42"}"""))
        // The push page finishes at once after starting the next screen, so it never stays on the
        // back stack.
        assertTrue(push.isFinishing)
        val start = shadowOf(push).nextStartedActivity
        assertEquals(StartActivity::class.java.name, start.component?.className)

        val splash = Screens.launch(StartActivity::class.java, start)
        assertTrue("a push skips the splash wait", splash.isFinishing)
        val home = Screens.launch(HomeActivity::class.java, shadowOf(splash).nextStartedActivity)

        val detail = shadowOf(home).nextStartedActivity
        assertEquals(AudioDetailV2Activity::class.java.name, detail.component?.className)
        // The recordingId arrives as the JSON string "42" but reaches the detail screen as an Int
        // extra; a missing extra would read as the default 0.
        assertEquals(42, detail.getIntExtra("recordingId", 0))
        assertNull("handled once", PUSH_EXTRAS)
    }

    @Test
    fun withTheAppOpenAPushRoutesAtOnceAndXiaomiMessagesCarryTheSameData() {
        // A plain activity already open puts the app in the warm case, so the push page must start
        // the target by itself.
        val open = Screens.launch(Activity::class.java)
        val push = Screens.launch(PushHandlerActivity::class.java, tapped("""{"url":"https://example.org/news"}"""))
        assertTrue(push.isFinishing)
        assertEquals(WebViewActivity::class.java.name, shadowOf(push).nextStartedActivity.component?.className)
        // The screen that was already open starts nothing; only the push page navigates.
        assertNull(shadowOf(open).nextStartedActivity)

        // Xiaomi messages carry the payload in their extra map under the same "pushData" key as
        // the tapped intent.
        val mi = MiPushMessage().apply { extra["pushData"] = """{"type":"aisummary","recordingId":"7"}""" }
        // handleExtras finds the message serialized under "key_message" and returns the payload's
        // JSON fields as a string map.
        assertEquals(mapOf("type" to "aisummary", "recordingId" to "7"), PushHandler.handleExtras(Bundle().apply { putSerializable("key_message", mi) }))
        // An unparseable payload gives an empty map instead of an exception.
        assertEquals(emptyMap<String, String>(), PushHandler.handleExtras(Bundle().apply { putString("pushData", "not json") }))
    }
}
