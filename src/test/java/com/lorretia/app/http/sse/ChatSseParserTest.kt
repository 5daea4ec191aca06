/*
 * Feeds raw stream text into ChatSseParser.append and checks the events returned for each chunk.
 * The parser keeps state between calls. A line cut off at the end of a chunk waits for the rest,
 * and a bare "data:" line takes its payload from the next line. Events equal to a default
 * ParsedEvent hold nothing, so most checks filter them out first. The last test counts them to
 * show that every non-data or unreadable line still yields one.
 */
package com.lorretia.app.http.sse

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The chat stream is read line by line: only `data:` lines carry events, `[DONE]` ends the reply. */
@RunWith(RobolectricTestRunner::class)
class ChatSseParserTest {

    /**
     * Keeps only events that differ from a default ParsedEvent, dropping the empty ones that
     * non-data or unparseable lines produce.
     */
    private fun meaningful(events: List<ChatSseParser.ParsedEvent>) = events.filter { it != ChatSseParser.ParsedEvent() }

    @Test
    fun dataLinesGiveDeltasTextAndMetaThenDoneEnds() {
        val parser = ChatSseParser()
        val events = meaningful(
            parser.append(
                "event: message\n" +
                    "data: {\"id\":\"m1\",\"delta\":\"你\"}\n\n" +
                    "data: {\"delta\":\"好\",\"contentType\":\"mind\",\"generateStatus\":\"success\",\"recordingId\":42}\n\n" +
                    "data: {\"text\":\"你好！\",\"delta\":\"ignored\",\"referencesRef\":[{\"site_name\":\"s\",\"title\":\"t\",\"url\":\"u\"}]," +
                    "\"knowledgeRefs\":[{\"docName\":\"doc\",\"docId\":3}],\"recommendedQuestions\":[\"再问\",\"\"]}\n\n" +
                    "data: [DONE]\n"
            )
        )
        // Four data lines give four meaningful events; the event: line and the blank separator
        // lines leave nothing after filtering.
        assertEquals(4, events.size)
        assertEquals("m1", events[0].messageId)
        assertEquals("你", events[0].delta)
        assertEquals("好", events[1].delta)
        assertEquals("mind", events[1].contentType)
        assertEquals("success", events[1].generateStatus)
        assertEquals(42L, events[1].recordingId)
        // When a frame has "text", it becomes fullText and the frame's delta is dropped, even
        // though the JSON sets delta to "ignored".
        assertEquals("你好！", events[2].fullText)
        assertNull(events[2].delta)
        assertEquals("u", events[2].referencesRef!!.single().url)
        assertEquals(3, events[2].knowledgeRefs!!.single().docId)
        // Blank recommended questions are left out, so ["再问",""] gives a one-element list.
        assertEquals(listOf("再问"), events[2].recommendedQuestions)
        assertTrue(events[3].isDone)
    }

    @Test
    fun aLineSplitAcrossChunksWaitsForItsEnd() {
        val parser = ChatSseParser()
        // The chunk ends mid-line, so nothing meaningful comes out yet; the parser holds the
        // partial line until the next append completes it.
        assertTrue(meaningful(parser.append("data: {\"del")).isEmpty())
        // "data:[DONE]" with no space after the colon still ends the stream, the same as "data:
        // [DONE]".
        val events = meaningful(parser.append("ta\":\"ab\"}\ndata:[DONE]\n"))
        assertEquals("ab", events[0].delta)
        assertTrue(events[1].isDone)
    }

    @Test
    fun anEmptyDataLineTakesThePayloadFromTheNextLine() {
        val parser = ChatSseParser()
        // A data line with no payload yields no event at all, not even an empty one; the parser
        // keeps it open for the following line.
        assertTrue(parser.append("data:\n").isEmpty())
        val events = parser.append("[DONE]\n")
        assertTrue(events.single().isDone)
    }

    @Test
    fun nonDataLinesAndBadJsonGiveEmptyEvents() {
        val parser = ChatSseParser()
        // Four lines give four events: a comment, an id field, non-JSON data, and JSON whose text
        // and delta are null. Each one equals a default event.
        val events = parser.append(": ping\nid: 7\ndata: not json\ndata: {\"text\":null,\"delta\":null}\n")
        assertEquals(4, events.size)
        assertTrue(meaningful(events).isEmpty())
    }
}
