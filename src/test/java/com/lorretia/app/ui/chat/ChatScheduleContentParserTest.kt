/*
 * Plain JUnit tests of ChatScheduleContentParser, with no Robolectric and no server. Answer
 * strings containing tagged JSON blocks go in. parse returns the parts in order,
 * hasScheduleCreated and hasTodoCreated look for creation tags, and streamingDisplayContent trims
 * a tag that is still arriving. applyTodoOperation returns rewritten content, which the tests feed
 * back to parse to see its effect.
 */
package com.lorretia.app.ui.chat

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Locale

/** An AI answer's text is split into text parts and schedule / to-do cards. */
class ChatScheduleContentParserTest {

    /**
     * SimpleDateFormat uses the JVM's default time zone, so the parser is expected to read
     * "yyyy-MM-dd HH:mm" strings in that same zone.
     */
    private fun millis(s: String) = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(s)!!.time

    @Test
    fun scheduleAndTodoListsBecomeCardsBetweenTexts() {
        // Each LIST tag pair wraps a JSON array. Text before and between the blocks becomes Text
        // parts with the newlines next to the tags removed.
        val content = "今天的安排：\n" +
            "[SCHEDULE_LIST][{\"id\":11,\"scheduleName\":\"周会\",\"startTime\":\"2026-01-05 10:00\",\"endTime\":1767582000000}][/SCHEDULE_LIST]\n" +
            "还有待办：\n" +
            "[TODO_LIST][{\"id\":\"7\",\"todoContent\":\"写周报\",\"todoEndTime\":\"2026-01-05 18:00\",\"state\":\"FINISHED\"}," +
            "{\"id\":8,\"todoContent\":\"订会议室\"}][/TODO_LIST]"

        val parts = ChatScheduleContentParser.parse(content)

        assertEquals(4, parts.size)
        assertEquals(ChatContentPart.Text("今天的安排："), parts[0])
        val schedule = (parts[1] as ChatContentPart.ScheduleList).items.single()
        assertEquals(11, schedule.id)
        assertEquals("周会", schedule.scheduleName)
        // Time fields accept mixed forms: here startTime is a formatted string and endTime is
        // epoch milliseconds.
        assertEquals(millis("2026-01-05 10:00"), schedule.startTime)
        assertEquals(1767582000000L, schedule.endTime)
        assertEquals(ChatContentPart.Text("还有待办："), parts[2])
        val todos = (parts[3] as ChatContentPart.TodoList).items
        // The string id "7" is read as the number 7.
        assertEquals(listOf(7, 8), todos.map { it.id })
        assertEquals(millis("2026-01-05 18:00"), todos[0].todoEndTimeL)
        assertTrue(todos[0].isFinished && todos[0].hasDeadline)
        assertFalse(todos[1].isFinished || todos[1].hasDeadline)
    }

    @Test
    fun escapedJsonInsideATagStillParses() {
        // The Kotlin literal holds backslash-quote pairs, meaning JSON that is escaped once more,
        // as it would be inside a string. The parser still reads it.
        val content = "[TODO_LIST][{\\\"id\\\":3,\\\"todoContent\\\":\\\"买票\\\"}][/TODO_LIST]"
        val todo = (ChatScheduleContentParser.parse(content).single() as ChatContentPart.TodoList).items.single()
        assertEquals(3, todo.id)
        assertEquals("买票", todo.todoContent)
    }

    @Test
    fun unparseableOrUnclosedBlocksLeaveOnlyTheText() {
        // A block whose body is not JSON is removed whole. The text on both sides is joined as is,
        // so "前 " plus "后" gives "前 后".
        assertEquals(
            listOf(ChatContentPart.Text("前 后")),
            ChatScheduleContentParser.parse("前 [SCHEDULE_LIST]not json[/SCHEDULE_LIST]后")
        )
        // An opening tag with no closing tag drops everything from the tag on, and the newline
        // before it is trimmed.
        assertEquals(
            listOf(ChatContentPart.Text("开头")),
            ChatScheduleContentParser.parse("开头\n[TODO_LIST][{\"id\":1")
        )
    }

    @Test
    fun createdTagsShowAsOneItemCardsAndAreDetected() {
        // A CREATED tag wraps a single object rather than an array. It still becomes a
        // ScheduleList with one item, at index 1 after the Text part.
        val content = "已创建[SCHEDULE_CREATED]{\"id\":5,\"scheduleName\":\"评审\"}[/SCHEDULE_CREATED]"
        val parts = ChatScheduleContentParser.parse(content)
        assertEquals("评审", (parts[1] as ChatContentPart.ScheduleList).items.single().scheduleName)
        assertTrue(ChatScheduleContentParser.hasScheduleCreated(content))
        assertFalse(ChatScheduleContentParser.hasTodoCreated(content))
        assertTrue(ChatScheduleContentParser.hasTodoCreated("x[TODO_CREATED]\u200B"))
    }

    @Test
    fun streamingTextHidesTagsStillArriving() {
        // A partial opening tag at the end of the text is cut off.
        assertEquals("好的，", ChatScheduleContentParser.streamingDisplayContent("好的，[SCHED"))
        // A complete opening tag whose JSON has not finished is cut off too, along with everything
        // after it.
        assertEquals("日程：", ChatScheduleContentParser.streamingDisplayContent("日程：[SCHEDULE_LIST][{\"id\":1"))
    }

    @Test
    fun completingAndDeletingATodoRewritesTheCardJson() {
        val content = "[TODO_LIST][{\"id\":1,\"todoContent\":\"a\"},{\"id\":2,\"todoContent\":\"b\"}][/TODO_LIST]"
        // COMPLETE on id 2 marks only that item as finished.
        val done = ChatScheduleContentParser.applyTodoOperation(content, 2, ChatScheduleContentParser.TodoLocalOperation.COMPLETE)!!
        val items = (ChatScheduleContentParser.parse(done).single() as ChatContentPart.TodoList).items
        assertEquals(listOf(false, true), items.map { it.isFinished })

        val deleted = ChatScheduleContentParser.applyTodoOperation(content, 1, ChatScheduleContentParser.TodoLocalOperation.DELETE)!!
        assertEquals(listOf(2), (ChatScheduleContentParser.parse(deleted).single() as ChatContentPart.TodoList).items.map { it.id })
        // An id that is in no card gives null, not unchanged content.
        assertNull(ChatScheduleContentParser.applyTodoOperation(content, 9, ChatScheduleContentParser.TodoLocalOperation.DELETE))
    }

    @Test
    fun completingATodoFromACreatedCardOrASecondListUpdatesThatCard() {
        val created = "已创建[TODO_CREATED]{\"id\":7,\"todoContent\":\"c\"}[/TODO_CREATED]"
        val done = ChatScheduleContentParser.applyTodoOperation(created, 7, ChatScheduleContentParser.TodoLocalOperation.COMPLETE)!!
        assertTrue((ChatScheduleContentParser.parse(done)[1] as ChatContentPart.TodoList).items.single().isFinished)

        val twoLists = "[TODO_LIST][{\"id\":1}][/TODO_LIST]和[TODO_LIST][{\"id\":2}][/TODO_LIST]"
        // Only the card that holds id 2 changes. The first list keeps its item open, giving the
        // [false, true] below.
        val second = ChatScheduleContentParser.applyTodoOperation(twoLists, 2, ChatScheduleContentParser.TodoLocalOperation.COMPLETE)!!
        val cards = ChatScheduleContentParser.parse(second).filterIsInstance<ChatContentPart.TodoList>()
        assertEquals(listOf(false, true), cards.map { it.items.single().isFinished })
    }
}
