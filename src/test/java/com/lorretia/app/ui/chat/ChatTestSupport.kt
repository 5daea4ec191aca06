package com.lorretia.app.ui.chat

import android.os.Looper
import com.google.gson.JsonParser
import com.lorretia.app.LocalServer
import com.lorretia.app.utils.UserPrefs
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.UUID

/** A device login on the local server, stored the way the app stores it; calls to the server as that user. */
object ChatTestSupport {
    private val client = OkHttpClient()

    fun post(path: String, json: String): String {
        val request = Request.Builder().url(LocalServer.baseUrl + path)
            .header("SessionToken", UserPrefs.sessionToken)
            .post(json.toRequestBody("application/json".toMediaType()))
            .build()
        return client.newCall(request).execute().use { it.body!!.string() }
    }

    fun loginAsNewDevice() {
        LocalServer.start()
        UserPrefs.clear()
        val body = post("register/easiest", """{"deviceCode":"chat-test-${UUID.randomUUID()}"}""")
        UserPrefs.saveSessionToken(JsonParser.parseString(body).asJsonObject["data"].asString)
    }

    /** Runs the main looper (with its clock) while the server answers on other threads, until [done]. */
    fun waitUntil(what: String, timeoutMs: Long = 15_000, done: () -> Boolean) {
        val deadline = System.nanoTime() + timeoutMs * 1_000_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            if (System.nanoTime() > deadline) fail("timed out waiting for $what")
            Thread.sleep(20)
        }
    }
}
