/*
 * Shows AppVersionDialog over a bare Robolectric activity and drives its buttons. entity builds
 * the version data with isForce set to "0" or "1". One test follows the confirm click to the
 * started store intent; the other checks that a forced dialog hides cancel and stays open after
 * confirm.
 */
package com.lorretia.app

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.lorretia.app.http.entity.AppVersionEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf

/** The update dialog sends the user to the store; a forced update offers no way to put it off. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppVersionDialogTest {

    /**
     * Built as a field initialiser, and JUnit makes a new test instance per method, so each test
     * gets a fresh, resumed activity.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun entity(force: String) = AppVersionEntity().apply {
        systemVersion = "1.2.0"
        updateContent = "新功能"
        isForce = force
    }

    @Test
    fun updateOpensTheStore() {
        val dialog = AppVersionDialog(activity, entity("0")).apply { show() }
        assertEquals("新功能", dialog.findViewById<TextView>(R.id.tv_content).text.toString())
        screenshot(activity, "app-version")
        dialog.findViewById<TextView>(R.id.dialog_confirm_button).performClick()
        // nextStartedActivity takes the latest intent Robolectric recorded from startActivity, so
        // the store link can be checked without a store app installed.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("market://details?id=${activity.packageName}", intent.dataString)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun forcedUpdateCannotBePutOff() {
        val dialog = AppVersionDialog(activity, entity("1")).apply { show() }
        // GONE rather than INVISIBLE, so the hidden button also takes no space.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.dialog_cancel_button).visibility)
        dialog.findViewById<TextView>(R.id.dialog_confirm_button).performClick()
        assertTrue(dialog.isShowing)
    }
}
