/*
 * Calls Toasty.show and reads the text of the latest toast's custom view through ShadowToast. The
 * text sits in R.id.toast_text, so a toast without that view reads as null.
 */
package com.lorretia.app.view

import android.os.Looper
import android.widget.TextView
import com.lorretia.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The app's toast shows its message, also when asked from a worker thread; an empty message shows nothing. */
@RunWith(RobolectricTestRunner::class)
class ToastyTest {

    private fun latestText(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_text)?.text?.toString()

    @Test
    fun showsTheMessage() {
        Toasty.show("已复制~")
        assertEquals("已复制~", latestText())
    }

    @Test
    fun showsFromAWorkerThread() {
        // join waits for the worker to return, and idling the main looper then runs any work it
        // queued there before the toast is read.
        Thread { Toasty.show("下载失败") }.apply { start(); join() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("下载失败", latestText())
    }

    @Test
    fun emptyMessageShowsNothing() {
        Toasty.show("")
        Toasty.show(null)
        assertNull(ShadowToast.getLatestToast())
    }
}
