/*
 * Tests loadHttp against an in-process HttpServer on a free loopback port. The server answers
 * every path with the JSON in answer and records each request's headers. Each test sets answer and
 * calls run. run starts getLoginUser on a MainScope and fills an Outcome from the success or error
 * callback, while await idles the main looper until the job completes. The test registers itself
 * on EventBus to collect posted events. tearDown unregisters it, cancels the scope and stops the
 * server.
 */
package com.lorretia.app.http

import android.os.Looper
import com.lorretia.app.EVENT_TOKEN_INVALID
import com.lorretia.app.MessageEvent
import com.lorretia.app.http.entity.UserEntity
import com.lorretia.app.utils.UserPrefs
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/**
 * loadHttp against a local server: which result codes succeed, what a stale login does, what a
 * network failure reports, and the headers every request carries.
 */
@RunWith(RobolectricTestRunner::class)
class LoadHttpTest {

    private lateinit var server: HttpServer
    private lateinit var api: LoginApi
    private lateinit var scope: CoroutineScope
    /**
     * The default reply is code 0 with an empty data object. Tests replace it before calling run.
     */
    private var answer = """{"code":"0","msg":"ok","data":{}}"""
    /**
     * Both lists are filled on the server's or the event's thread and read on the test thread, so
     * they are copy-on-write.
     */
    private val requestHeaders = CopyOnWriteArrayList<Map<String, String>>()
    private val events = CopyOnWriteArrayList<String>()

    @Subscribe
    fun onEvent(event: MessageEvent) {
        events.add(event.event)
    }

    @Before
    fun setUp() {
        UserPrefs.clear()
        // Port 0 lets the system choose a free port, which is read back below for the base URL.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            requestHeaders.add(exchange.requestHeaders.mapValues { it.value.first() }.mapKeys { it.key.lowercase() })
            val bytes = answer.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        api = RetrofitClient("http://127.0.0.1:${server.address.port}/").createService(LoginApi::class.java)
        scope = MainScope()
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        scope.cancel()
        server.stop(0)
    }

    /**
     * Callbacks are delivered on main, so the loop idles the main looper while wall time runs.
     * After 10 s the assertion fails the test.
     */
    private fun await(job: Job) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!job.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("request did not finish", job.isCompleted)
    }

    private class Outcome {
        var data: UserEntity? = null
        var succeeded = false
        /**
         * The error holds the code and message passed to the error callback, or null when it never
         * ran.
         */
        var error: Pair<String, String>? = null
    }

    private fun run(): Outcome {
        val outcome = Outcome()
        await(scope.loadHttp({ api.getLoginUser() }, {
            outcome.succeeded = true
            outcome.data = it
        }, { code, msg -> outcome.error = code to msg }))
        return outcome
    }

    @Test
    fun codeZeroDeliversTheData() {
        answer = """{"code":"0","msg":"ok","data":{"nickname":"Ann","userId":7}}"""
        val outcome = run()
        assertTrue(outcome.succeeded)
        assertEquals("Ann", outcome.data?.nickname)
        assertNull(outcome.error)
    }

    @Test
    fun code200AlsoSucceeds() {
        // Code 200 counts as success just like code 0.
        answer = """{"code":"200","msg":"ok","data":{"nickname":"Bo"}}"""
        val outcome = run()
        assertTrue(outcome.succeeded)
        assertEquals("Bo", outcome.data?.nickname)
    }

    @Test
    fun otherCodesFailWithTheServerMessage() {
        answer = """{"code":"5001","msg":"余额不足","data":null}"""
        val outcome = run()
        assertFalse(outcome.succeeded)
        // Any other code reaches the error callback with the server's code and message unchanged.
        assertEquals("5001" to "余额不足", outcome.error)
    }

    @Test
    fun staleLoginClearsTheUserAndPostsTokenInvalid() {
        UserPrefs.saveSessionToken("old-token")
        UserPrefs.phoneLogin()
        assertTrue(UserPrefs.hasLogin())
        // 3000_0002 clears the session token and the login state and posts EVENT_TOKEN_INVALID,
        // besides reporting the error.
        answer = """{"code":"3000_0002","msg":"expired","data":null}"""
        val outcome = run()
        assertFalse(outcome.succeeded)
        assertEquals("3000_0002", outcome.error?.first)
        assertEquals("", UserPrefs.sessionToken)
        assertFalse(UserPrefs.hasLogin())
        assertTrue(events.contains(EVENT_TOKEN_INVALID))
    }

    @Test
    fun networkFailureIsReportedAsClientError() {
        // With the server stopped the connection fails. loadHttp reports that as code -1 with its
        // fixed network message.
        server.stop(0)
        val outcome = run()
        assertFalse(outcome.succeeded)
        assertEquals("-1", outcome.error?.first)
        assertEquals("网络连接错误，请检查网络再试！", outcome.error?.second)
    }

    @Test
    fun everyRequestCarriesTheSessionTokenAndDevice() {
        UserPrefs.saveSessionToken("tok-123")
        run()
        val headers = requestHeaders.last()
        assertEquals("tok-123", headers["sessiontoken"])
        assertEquals("android", headers["source"])
        // Only the length of the device identity is checked, 32 characters; its value is not.
        assertEquals(32, headers["deviceidentity"]?.length)
        assertEquals("0", headers["isharmony"])
    }
}
