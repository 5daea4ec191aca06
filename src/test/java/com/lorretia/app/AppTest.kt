/*
 * Robolectric tests for the application object: the configured addresses and activity lifecycle
 * tracking. The test instance subscribes to the default EventBus only during the lifecycle test.
 * It records just foreground and background events in events, so other posted events cannot
 * disturb the list comparisons.
 */
package com.lorretia.app

import android.widget.TextView
import com.lorretia.app.base.TCToolbarActivity
import com.lorretia.app.databinding.CustomToastBinding
import com.lorretia.app.view.TCToolbar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The application: addresses come from assets/env.properties, and the activity callbacks track the
 * top screen and post the foreground and background events.
 */
@RunWith(RobolectricTestRunner::class)
class AppTest {

    /**
     * A minimal concrete toolbar activity that reuses the toast binding as its content, giving the
     * test a real screen with a toolbar.
     */
    class ToolbarScreen : TCToolbarActivity<CustomToastBinding>() {
        override fun getPageName() = "toolbar test"
        override fun getToolbarTitle() = "Title"
        override fun inflateViewBinding() = CustomToastBinding.inflate(layoutInflater)
        override fun init() {}
    }

    private val events = mutableListOf<String>()

    @Subscribe
    fun onEvent(event: MessageEvent) {
        if (event.event == EVENT_APP_FOREGROUND || event.event == EVENT_APP_BACKGROUND) events.add(event.event)
    }

    @Test
    fun addressesComeFromTheSettingFile() {
        // Every address is expected to derive from the single base address in the settings file,
        // the Retrofit client's base URL included.
        assertEquals("http://127.0.0.1:8790/", envConfig.baseUrl)
        assertEquals("http://127.0.0.1:8790/share?", shareUrl)
        assertEquals("http://127.0.0.1:8790/web/", webUrl)
        assertEquals("http://127.0.0.1:8790/growth/", growthApiUrl)
        assertEquals("http://127.0.0.1:8790/", com.lorretia.app.http.getKRetrofitClient().baseUrl())
    }

    @Test
    fun screensReportForegroundAndBackground() {
        EventBus.getDefault().register(this)
        try {
            val controller = Robolectric.buildActivity(ToolbarScreen::class.java).setup()
            val activity = controller.get()
            assertSame(activity, App.instance.currentActivity)
            // setup() runs create, start and resume, so by now this one activity is current and
            // exactly one foreground event has arrived.
            assertTrue(App.instance.isOnlyOneActivityAlive)
            assertEquals(listOf(EVENT_APP_FOREGROUND), events)
            val toolbar = activity.findViewById<TCToolbar>(R.id.toolbar)
            assertEquals("Title", (toolbar.toolbarTitle as TextView).text.toString())
            // Stopping the only screen is what produces the background event.
            controller.pause().stop()
            assertEquals(listOf(EVENT_APP_FOREGROUND, EVENT_APP_BACKGROUND), events)
            controller.destroy()
            assertNull(App.instance.currentActivity)
        } finally {
            // Unregistering in finally stops this instance from receiving events in later tests,
            // even when an assertion fails.
            EventBus.getDefault().unregister(this)
        }
    }
}
