/*
 * Drives the local backend over plain HTTP, without the app's code: it sends a login code, logs
 * in, reads the user, stores a to-do and lists it. LocalServer.start runs once before the class.
 * Every call goes through post, which sends JSON with a SessionToken header and parses the reply
 * as a JSON object. The token from the login carries the later calls.
 */
package com.lorretia.app

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test

class LocalServerTest {
    companion object {
        @BeforeClass @JvmStatic
        fun up() = LocalServer.start()
    }

    private val client = OkHttpClient()

    private fun post(path: String, json: String, token: String = ""): JsonObject {
        val request = Request.Builder().url(LocalServer.baseUrl + path)
            .header("SessionToken", token)
            .post(json.toRequestBody("application/json".toMediaType()))
            .build()
        // The body is read and parsed inside use, so the response is closed even when parsing
        // throws; a body that is not a JSON object fails the test here.
        return client.newCall(request).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    @Test
    fun loginThenAuthenticatedCallsAndAStoredTodoIsListed() {
        val phone = "13900001234"
        assertEquals("0", post("common/verifyCode/send", """{"account":"$phone","accountTypeEnum":"PHONE"}""")["code"].asString)
        // A wrong code is answered with 1002. The login below uses the number's last six digits,
        // 001234 for 13900001234.
        assertEquals("1002", post("login/verifyCodeV2", """{"account":"$phone","verifyCode":"999999"}""")["code"].asString)
        val login = post("login/verifyCodeV2", """{"account":"$phone","verifyCode":"001234","accountTypeEnum":"PHONE"}""")
        val token = login["data"].asJsonObject["token"].asString

        val user = client.newCall(
            Request.Builder().url(LocalServer.baseUrl + "user/getLoginUser").header("SessionToken", token).build()
        ).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
        assertEquals(phone, user["data"].asJsonObject["phone"].asString)
        // A new user has an empty subscribe field, not a missing one.
        assertEquals("", user["data"].asJsonObject["subscribe"].asString)

        post("hj/todo/opt", """{"todoContent":"send the budget sheet"}""", token)
        val later = post("hj/todo/counsLaterlist", "{}", token)["data"].asJsonObject["laterList"].asJsonArray
        assertTrue(later.any { it.asJsonObject["todoContent"].asString == "send the budget sheet" })

        // post sends an empty SessionToken by default, so the same listing without a session is
        // refused with 3000_0001.
        assertEquals("3000_0001", post("hj/todo/counsLaterlist", "{}")["code"].asString)
    }
}
