/*
 * Tests UploadManager with real uploads to the local server, which starts once for the class.
 * Before each test, the class logs in with a phone code over its own OkHttp client, stores the
 * token in UserPrefs and reports a validated network. Each test creates a recording through the
 * API and hands UploadManager a file for it. waitFor polls until a condition holds, advancing the
 * main looper in 100 ms steps so posted work runs. PendingAudioUploadStore shows the outcome: a
 * success clears the pending entry, and a failure keeps it.
 */
package com.lorretia.app.ui.audio

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lorretia.app.LocalServer
import com.lorretia.app.ui.audio.data.PendingAudioUploadStore
import com.lorretia.app.ui.audio.uploader.UploadManager
import com.lorretia.app.utils.UserPrefs
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UploadManagerTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun up() = LocalServer.start()
    }

    /**
     * One client for all API calls; each request sends the current token in the SessionToken
     * header.
     */
    private val http = OkHttpClient()
    /**
     * Empty until login sets it; post sends whatever value it holds.
     */
    private var token = ""

    private fun post(path: String, json: String): JsonObject {
        val request = Request.Builder().url(LocalServer.baseUrl + path)
            .header("SessionToken", token)
            .post(json.toRequestBody("application/json".toMediaType()))
            .build()
        // use closes the response. A missing body fails on !!, and a body that is not a JSON
        // object throws.
        return http.newCall(request).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    private fun waitFor(what: String, seconds: Long = 20, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            // Once the deadline passes, check throws IllegalStateException naming the wait, which
            // fails the test.
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            // Moves the looper's clock by 100 ms per turn, while the short real sleep gives upload
            // threads time to make progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Before
    fun login() {
        // A code is sent first, then the login call uses the fixed code "135790", which repeats
        // the phone's last six digits.
        val phone = "13800135790"
        post("common/verifyCode/send", """{"account":"$phone","accountTypeEnum":"PHONE"}""")
        token = post("login/verifyCodeV2", """{"account":"$phone","verifyCode":"135790","accountTypeEnum":"PHONE"}""")
            .getAsJsonObject("data")["token"].asString
        // Saves the token in the app's preferences too, so the code under test is signed in as
        // well as this class's own calls.
        UserPrefs.saveSessionToken(token)
        // Robolectric's default network has no validated internet capability; this one has.
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    @Test
    fun finishedRecordingsAudioIsUploadedToItsRecordingAndLeavesThePendingList() {
        // init returns the new recording's id as the "data" value.
        val id = post("hj/recording/init", """{"hjType":"realTime","recordingName":"upload test"}""")["data"].asInt
        // The file sits under filesDir/record and its name starts with the recording id.
        val file = File(RuntimeEnvironment.getApplication().filesDir, "record/${id}_test.aac").apply {
            parentFile!!.mkdirs()
            // 40 000 bytes of a repeating 0..198 pattern give a non-empty file of known size.
            writeBytes(ByteArray(40_000) { (it % 199).toByte() })
        }
        val seen = mutableListOf<Int>()

        UploadManager.uploadFile(id, file)
        // The pending entry is already stored when uploadFile returns.
        assertTrue(PendingAudioUploadStore.getAll().containsKey(id))
        waitFor("upload to finish") {
            // Stops on success or on any error; while the status is still null, the wait goes on.
            UploadManager.getCurrentStatus(id)?.let { seen.add(it.progress); it.isSuccess || it.error != null } == true
        }

        val status = UploadManager.getCurrentStatus(id)!!
        assertTrue("upload failed: ${status.error}", status.isSuccess)
        // Progress ends at 100 on success.
        assertEquals(100, status.progress)
        // The pending marker goes just after the success is reported, on the upload's thread.
        waitFor("the pending marker to go") { !PendingAudioUploadStore.getAll().containsKey(id) }
        val detail = post("hj/recording/detail", """{"id":$id}""").getAsJsonObject("data")
        // After the upload, the server has a non-empty audio URL for the recording.
        assertTrue(detail["recordingUrl"].asString.isNotEmpty())
    }

    @Test
    fun aMissingFileFailsAfterRetriesAndStaysPendingForLater() {
        val id = post("hj/recording/init", """{"hjType":"realTime","recordingName":"missing file"}""")["data"].asInt
        // This path is never written, so the upload cannot read it.
        val missing = File(RuntimeEnvironment.getApplication().filesDir, "record/none_$id.aac")

        UploadManager.uploadFile(id, missing)
        // The wait is raised to 30 seconds because the manager retries before it reports an error.
        waitFor("upload to give up", 30) { UploadManager.getCurrentStatus(id)?.error != null }

        val status = UploadManager.getCurrentStatus(id)!!
        // A failed upload is neither a success nor still uploading, and its pending entry stays so
        // it can be tried again later.
        assertFalse(status.isSuccess)
        assertFalse(status.isUploading)
        assertTrue(PendingAudioUploadStore.getAll().containsKey(id))
    }
}
