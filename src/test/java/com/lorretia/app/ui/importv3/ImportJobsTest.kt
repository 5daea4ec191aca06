/*
 * Tests importing into the recordings list against LocalServer. Before each test a new user signs
 * up under a name made unique by System.nanoTime, and its token is stored. ImportLinkActivity and
 * ImportV3Activity are driven under Robolectric. Success is seen by peeking at the
 * AudioDetailV2Activity intent they start and looking up its recordingId in the user's recording
 * list, which gives hjType and the name. toastText reads the app's custom toast layout, and the
 * last test calls ImportAudioManager.checkValid directly.
 */
package com.lorretia.app.ui.importv3

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import android.widget.TextView
import com.google.gson.JsonObject
import com.lorretia.app.Backend
import com.lorretia.app.LocalServer
import com.lorretia.app.R
import com.lorretia.app.screenshot
import com.lorretia.app.settle
import com.lorretia.app.settleUntil
import com.lorretia.app.ui.detail.AudioDetailV2Activity
import com.lorretia.app.utils.UserPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * Importing into the recordings: a pasted web link is polled until its recording exists and opens;
 * a local audio file picked on the import screen is uploaded in chunks and becomes an import
 * recording.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImportJobsTest {

    /**
     * Token of the user signed up in login; the recordings and detail lookups use it.
     */
    private var token = ""

    @Before
    fun login() {
        LocalServer.start()
        // A new device name on every run gives each test its own user.
        token = Backend.signUp("import-test-${System.nanoTime()}")
        UserPrefs.saveSessionToken(token)
    }

    private fun recordings(): List<JsonObject> =
        Backend.post("hj/recording/pageList", "{}", token)["data"].asJsonObject["list"].asJsonArray.map { it.asJsonObject }

    /**
     * Peeking leaves the intent queued, so this can be polled repeatedly. It gives null until the
     * detail screen is started, and 0 if recordingId is missing.
     */
    private fun openedRecordingId(activity: Activity): Int? =
        shadowOf(activity).peekNextStartedActivity()
            ?.takeIf { it.component?.className == AudioDetailV2Activity::class.java.name }
            ?.getIntExtra("recordingId", 0)

    /**
     * Reads the text from the toast's custom view, since the message sits in toast_text.
     */
    private fun toastText(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_text)?.text?.toString()

    @Test
    fun aPastedLinkIsPolledUntilItsRecordingOpens() {
        val activity = Robolectric.buildActivity(ImportLinkActivity::class.java).setup().get()
        activity.viewBinding.editText.setText("https://v.example.com/talk/42")
        // The confirm button becomes enabled once a link is entered.
        assertTrue(activity.viewBinding.btnConfirm.isEnabled)
        settle(50)
        screenshot(activity, "import-link")
        activity.viewBinding.btnConfirm.performClick()

        // Confirm starts the polling, and the wait ends when the detail screen is started with the
        // new recording's id.
        settleUntil("the extracted recording to open") { openedRecordingId(activity) != null }
        // The loading dialog is already closed by the time the recording opens.
        assertFalse(activity.loadingDialog!!.isShowing)
        val id = openedRecordingId(activity)!!
        val recording = recordings().single { it["id"].asInt == id }
        // The link import is stored as a shareLink recording and announced with a success toast.
        assertEquals("shareLink", recording["hjType"].asString)
        assertEquals("音频提取成功", toastText())
    }

    @Test
    fun aLinkTheServerCannotUseEndsTheWaitWithItsReason() {
        val activity = Robolectric.buildActivity(ImportLinkActivity::class.java).setup().get()
        // Plain text with no link in it, which the server refuses.
        activity.viewBinding.editText.setText("只是一段文字")
        activity.viewBinding.btnConfirm.performClick()

        // The loading dialog is up right after the click, before the server has answered.
        assertTrue(activity.loadingDialog!!.isShowing)
        // The server's reason becomes the toast.
        settleUntil("the failure reason") { toastText() == "链接中没有可提取的音视频" }
        assertFalse(activity.loadingDialog!!.isShowing)
        // On failure nothing is opened and no recording is created.
        assertNull(openedRecordingId(activity))
        assertTrue(recordings().isEmpty())
    }

    @Test
    fun aLocalAudioFileIsUploadedAndImported() {
        // 64 KiB whose values cycle through 0 to 250, so the bytes vary by position and a chunk
        // put in the wrong place would not match.
        val bytes = ByteArray(64 * 1024) { (it % 251).toByte() }
        val source = File(RuntimeEnvironment.getApplication().cacheDir, "周会录音.mp3").apply { writeBytes(bytes) }
        // Robolectric's MimeTypeMap starts with no mappings, so .mp3 is mapped to audio/mpeg for
        // the file picked below.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp3", "audio/mpeg")

        val activity = Robolectric.buildActivity(ImportV3Activity::class.java).setup().get()
        screenshot(activity, "import")
        activity.viewBinding.fromThirdView.performClick()
        // The third-party import page is opened only for its screenshot.
        screenshot(Robolectric.buildActivity(ImportThirdActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get(), "import-third")
        activity.viewBinding.fromLocalView.performClick()
        // The local option starts a chooser for a result, and the file's Uri is fed back as that
        // result.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.action)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(source)))

        // Uploading and importing can take longer, so the wait limit is raised to 30_000.
        settleUntil("the imported recording to open", 30_000) { openedRecordingId(activity) != null }
        val id = openedRecordingId(activity)!!
        val recording = recordings().single { it["id"].asInt == id }
        assertEquals("import", recording["hjType"].asString)
        // The recording takes its name from the picked file.
        assertEquals("周会录音.mp3", recording["recordingName"].asString)
        val detail = Backend.post("hj/recording/detail", """{"id":$id}""", token)["data"].asJsonObject
        assertTrue(detail["recordingUrl"].asString.isNotEmpty())
        // Downloads the stored file and compares it byte for byte with the source, which shows the
        // chunks were joined in order.
        val uploaded = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(detail["recordingUrl"].asString).build())
            .execute().use { it.body!!.bytes() }
        assertTrue(bytes.contentEquals(uploaded))
    }

    @Test
    fun aMissingOrEmptyFileIsRefusedBeforeAnyUpload() {
        val dir = RuntimeEnvironment.getApplication().cacheDir
        val empty = File(dir, "empty.m4a").apply { writeBytes(ByteArray(0)) }
        val context = RuntimeEnvironment.getApplication()
        // A missing file and an empty file both fail, and the latest toast afterwards is
        // 文件不存在或已损坏.
        assertFalse(ImportAudioManager.checkValid(context, File(dir, "missing.m4a")))
        assertFalse(ImportAudioManager.checkValid(context, empty))
        assertEquals("文件不存在或已损坏", toastText())
        // A file holding ten bytes passes.
        assertTrue(ImportAudioManager.checkValid(context, File(dir, "ok.m4a").apply { writeBytes(ByteArray(10)) }))
    }
}
