/*
 * Certifies a student through the screen opened from the settings: the test logs in with a
 * generated number, checks the refusal without a photo, feeds a picked image back as an activity
 * result, and submits through a confirm dialog. Progress is read from the screen itself, the
 * upload from the change button turning visible and the review from the submit button's label.
 */
package com.lorretia.app.ui.setting

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.lorretia.app.LocalServer
import com.lorretia.app.R
import com.lorretia.app.latestToast
import com.lorretia.app.logInBySms
import com.lorretia.app.screenshot
import com.lorretia.app.settleFor
import com.lorretia.app.settleUntil
import com.lorretia.app.utils.UserPrefs
import com.lorretia.app.view.CustomDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Student certification, opened from the settings: a student ID photo is uploaded and submitted for review once. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StudentAuthTest {
    /**
     * Runs once before any test of the class; the server is shared by all its tests.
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

    /**
     * An 8 by 8 blank bitmap written as PNG to a temp file: small, but a valid image for the
     * upload.
     */
    private fun photo(): Uri {
        val file = File.createTempFile("student-id", ".png")
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    @Test
    fun aStudentIdIsUploadedAndSubmittedForReview() {
        // For a non-negative nanoTime the suffix lies between 10,000,000 and 99,999,999, giving
        // eleven digits, e.g. a remainder of 5 gives 13910000005, so each run signs in as a new
        // user.
        logInBySms("139" + (10_000_000 + System.nanoTime() % 90_000_000))
        val settings = Robolectric.buildActivity(AudioSettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.setting_student).performClick()
        val opened = shadowOf(settings).nextStartedActivity
        assertEquals(StudentAuthActivity::class.java.name, opened.component!!.className)
        val screen = Robolectric.buildActivity(StudentAuthActivity::class.java, opened).setup().get()
        val submit = screen.findViewById<TextView>(R.id.button_submit)
        // Lets the screen's first load land before its label is read.
        settleFor(500)
        assertEquals("申请认证", submit.text.toString())

        submit.performClick()
        assertEquals("请先上传学生证照片", latestToast())

        screen.findViewById<View>(R.id.iv_upload).performClick()
        // The tap only records a GET_CONTENT request; receiveResult then hands back the temp
        // image's file Uri as if the user had picked it.
        val picker = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(photo()))
        // The change button turns visible once the upload is done.
        settleUntil("the photo upload") { screen.findViewById<View>(R.id.itc_change).visibility == View.VISIBLE }
        // The button takes one tap per half second.
        settleFor(600)

        submit.performClick()
        // Submitting asks for confirmation first; only the confirm button moves the screen into
        // review.
        val confirm = ShadowDialog.getLatestDialog() as CustomDialog
        confirm.findViewById<View>(R.id.dialog_confirm_button).performClick()
        settleUntil("the review state") { submit.text.toString() == "审核中" }
        screenshot(screen, "student-auth")

        // Submitted once: the photo can no longer be changed.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.itc_change).visibility)
    }
}
