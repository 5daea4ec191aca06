/*
 * Checks the two steps that turn clipboard text into a shared recording. DDShareClipboardParser
 * pulls a code out of the text, and ShareClipboardRepository.fetchDetail resolves that code on
 * LocalServer. The first test creates a real share of another user's recording, wraps its link in
 * message text and follows it through both steps. The second test gives each step input it must
 * refuse.
 */
package com.lorretia.app.ui.home

import com.lorretia.app.Backend
import com.lorretia.app.LocalServer
import com.lorretia.app.http.entity.ShareClipboardResolveError
import com.lorretia.app.utils.ShareUtils
import com.lorretia.app.ui.home.clipboard.DDShareClipboardParser
import com.lorretia.app.ui.home.clipboard.ShareClipboardRepository
import com.lorretia.app.ui.home.clipboard.ShareDetailResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A share link copied from another user resolves to that user's recording on the local backend. */
@RunWith(RobolectricTestRunner::class)
class ShareClipboardTest {

    companion object {
        @BeforeClass @JvmStatic
        fun up() = LocalServer.start()
    }

    @Test
    fun aCopiedShareLinkResolvesToTheSharedRecording() {
        val owner = Backend.signUp("share-owner-device")
        val recordingId = Backend.addRecording(owner, "Quarterly budget review")
        // Creates a seven-day share of the owner's recording; the response's data field is the
        // share code.
        val code = Backend.post("hj/recording/share/add", """{"recordingId":$recordingId,"shareEndEnum":"sevenDay"}""", owner)["data"].asString
        // The link sits inside a longer message, so the parser must find it in the surrounding
        // text.
        val copied = "我分享了录音「Quarterly budget review」，点击查看 ${ShareUtils.buildShareLinkUrl(code)}"

        val parsed = DDShareClipboardParser.extractShareCode(copied)
        assertEquals(code, parsed)
        // fetchDetail suspends, so runBlocking waits for its result.
        val result = runBlocking { ShareClipboardRepository.fetchDetail(parsed!!) }
        assertTrue(result is ShareDetailResult.Success)
        val model = (result as ShareDetailResult.Success).model
        assertEquals("Quarterly budget review", model.recordingName)
        // The detail names the owner's recording and carries its id.
        assertEquals(recordingId, model.recordingId)
    }

    @Test
    fun textWithoutAShareMarkerIsNotALinkAndAnUnknownCodeIsInvalid() {
        // A bare ?p= query without the share marker gives null.
        assertNull(DDShareClipboardParser.extractShareCode("明天下午三点开会 ?p=abc"))
        val result = runBlocking { ShareClipboardRepository.fetchDetail("nosuchcode") }
        // An unknown code comes back as a Failure holding Invalid, not as a thrown exception.
        assertTrue((result as ShareDetailResult.Failure).error is ShareClipboardResolveError.Invalid)
    }
}
