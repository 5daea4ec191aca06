/*
 * Checks ChatSseClient against the local server after a new-device login that runs before each
 * test. The first test opens a chat context over plain HTTP, streams one question and collects the
 * whole flow with toList. It drops events equal to a default ParsedEvent, which carry nothing,
 * before checking them. The second test streams with an unknown context key and expects the flow
 * to throw instead of emitting.
 */
package com.lorretia.app.http.sse

import com.google.gson.JsonParser
import com.lorretia.app.http.entity.ChatHiRequest
import com.lorretia.app.ui.chat.ChatTestSupport
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException

/** A question sent to the chat stream on the local server comes back as growing text, then done. */
@RunWith(RobolectricTestRunner::class)
class ChatSseClientTest {

    @Before
    fun login() = ChatTestSupport.loginAsNewDevice()

    /**
     * Posts an empty JSON body to the context endpoint and returns the string under "data", which
     * the stream request then uses as its contextKey.
     */
    private fun newContext(): String =
        JsonParser.parseString(ChatTestSupport.post("hj/chat/context/add", "{}")).asJsonObject["data"].asString

    @Test
    fun theAnswerStreamsBackAndEndsWithDone() = runBlocking {
        // Events equal to a default ParsedEvent are filtered out, so last() below is the real
        // final event and not a trailing blank one.
        val events = ChatSseClient().streamHi(ChatHiRequest(contextKey = newContext(), question = "今天开了什么会？"))
            .toList()
            .filter { it != ChatSseParser.ParsedEvent() }

        assertTrue(events.last().isDone)
        val texts = events.mapNotNull { it.fullText }
        assertTrue(texts.size > 1)
        // Each fullText must extend the one before it, so the text is cumulative: "a", "ab", "abc"
        // passes, but "ab" then "b" fails.
        assertTrue(texts.zipWithNext().all { (a, b) -> b.startsWith(a) })
        // The final full text must contain the question, so the reply from the local server
        // includes it.
        assertTrue(texts.last().contains("今天开了什么会？"))
        // Every event that carries a message id must carry the same one.
        assertEquals(1, events.mapNotNull { it.messageId }.toSet().size)
    }

    @Test
    fun anUnknownContextIsAnHttpError() = runBlocking {
        try {
            ChatSseClient().streamHi(ChatHiRequest(contextKey = "no-such-context", question = "hi")).toList()
            fail("expected the stream to fail")
        } catch (e: IOException) {
            // Only an IOException with exactly this message passes; any other exception type is
            // not caught and fails the test.
            assertEquals("SSE HTTP 404", e.message)
        }
    }
}
