/*
 * Checks ShareUtils against shareUrl. A transcript link is shareUrl followed by its parameters as
 * a Base64 query string, and a share-link URL is shareUrl plus p= and the token. Copying puts a
 * message carrying the title and the link on the system clipboard.
 */
package com.lorretia.app.utils

import android.content.ClipboardManager
import android.content.Context
import android.util.Base64
import com.lorretia.app.shareUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Share links hang off the share address of the setting file; copying one puts it on the clipboard. */
@RunWith(RobolectricTestRunner::class)
class ShareUtilsTest {

    @Test
    fun transcriptLinkCarriesItsParametersUnderTheShareAddress() {
        // Arguments map in order: "R1" to recordingNo, true to showOriginText=1, false to
        // download=0 and 1700 to timestamp. The type and version parameters are fixed.
        val url = ShareUtils.generateZxShareUrl("R1", true, false, 1700L)
        assertTrue(url.startsWith(shareUrl))
        val token = String(Base64.decode(url.removePrefix(shareUrl), Base64.NO_WRAP))
        assertEquals("recordingNo=R1&showOriginText=1&download=0&timestamp=1700&type=origin&version=1", token)
        assertEquals("${shareUrl}p=abc", ShareUtils.buildShareLinkUrl("abc"))
    }

    @Test
    fun copyingALinkPutsItOnTheClipboard() {
        val context = RuntimeEnvironment.getApplication()
        ShareUtils.copyShareLinkURL(context, "${shareUrl}p=abc", "周会")
        val clip = (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("这是「周会」的会议纪要，点击可查看。\n${shareUrl}p=abc", clip.getItemAt(0).text.toString())
    }
}
