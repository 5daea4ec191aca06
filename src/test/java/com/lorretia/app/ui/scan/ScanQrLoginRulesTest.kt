/*
 * Checks two pure helpers of the web-login scan against fixed strings.
 * ScanQrLoginParser.parseQrToken must pull a token out of every wrapping the tests show, and
 * return null when no whole token is present. ScanQrLoginError.fromServer must map a server code
 * and message to an error case. Both fixtures hold the same token, once in dashed form and once
 * without the dashes.
 */
package com.lorretia.app.ui.scan

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Which scanned texts carry a web-login token, and which server answers close the confirm page. */
@RunWith(RobolectricTestRunner::class)
class ScanQrLoginRulesTest {
    /**
     * The dashed form is 36 characters; compact is the same 32 hex digits without the dashes.
     */
    private val token = "3f2b8c1e-9a4d-4e7f-8b21-5c6d7e8f9a0b"
    private val compact = "3f2b8c1e9a4d4e7f8b215c6d7e8f9a0b"

    @Test
    fun theTokenIsFoundInEveryFormTheWebPageWrites() {
        assertEquals(token, ScanQrLoginParser.parseQrToken(token))
        // A leading byte-order mark, the quotes and a trailing space are stripped before the token
        // is taken.
        assertEquals(token, ScanQrLoginParser.parseQrToken("\uFEFF\"$token\" "))
        assertEquals(compact, ScanQrLoginParser.parseQrToken("""{"qrToken":"$compact"}"""))
        // The token is found under qr_token in a query that follows a # fragment, next to other
        // parameters.
        assertEquals(token, ScanQrLoginParser.parseQrToken("https://notes.example/#/login?from=web&qr_token=$token"))
        // A percent-encoded URL is decoded first, and a parameter named token also counts.
        assertEquals(token, ScanQrLoginParser.parseQrToken("https%3A%2F%2Fnotes.example%2Flogin%3Ftoken%3D$token"))
        // The key is matched without regard to case, and the text need not be valid JSON.
        assertEquals(compact, ScanQrLoginParser.parseQrToken("""{"QRTOKEN": "$compact", broken}"""))
    }

    @Test
    fun textWithoutAWholeTokenIsNoLoginCode() {
        assertNull(ScanQrLoginParser.parseQrToken(""))
        assertNull(ScanQrLoginParser.parseQrToken("https://example.org/page?id=42"))
        // Thirty-four hex digits are not a whole token, so the extra ff makes the match fail
        // instead of being cut off.
        assertNull(ScanQrLoginParser.parseQrToken("qrToken=${compact}ff"))
        // A token under an unknown key is not taken, although the same token given bare is.
        assertNull(ScanQrLoginParser.parseQrToken("""{"code":"$token"}"""))
    }

    @Test
    fun aLoneQuoteIsNoLoginCode() {
        // A single quote, alone or as a value, leaves nothing to parse and gives null instead of
        // failing.
        assertNull(ScanQrLoginParser.parseQrToken("'"))
        assertNull(ScanQrLoginParser.parseQrToken("token='"))
    }

    @Test
    fun onlyExpiredAndStatusErrorsAreTheirOwnCases() {
        // The expired code is given in lower case and the status code in upper case. Both map to
        // their own cases, whatever the message.
        assertEquals(ScanQrLoginError.Expired, ScanQrLoginError.fromServer("qr_login_expired", "x"))
        assertEquals(ScanQrLoginError.StatusError, ScanQrLoginError.fromServer("QR_LOGIN_STATUS_ERROR", ""))
        // Any other code keeps the server's message as the error text.
        assertEquals("账号异常", ScanQrLoginError.fromServer("500", "账号异常").message)
        // A blank message, here a single space, falls back to a fixed retry text.
        assertEquals("登录失败，请重试", ScanQrLoginError.fromServer("500", " ").message)
    }
}
