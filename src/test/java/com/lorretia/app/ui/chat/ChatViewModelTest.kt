/*
 * Exercises ChatViewModel on its own under Robolectric, with a new device logged in before each
 * test. sendMessage starts the work, and the tests poll uiState through ChatTestSupport.waitUntil
 * until streaming stops. The third test logs in again partway through, to show that the same view
 * model can send again after a failure.
 */
package com.lorretia.app.ui.chat

import com.lorretia.app.utils.UserPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Sending a question: the user bubble and an answer that fills from the stream; a failed stream is marked for retry. */
@RunWith(RobolectricTestRunner::class)
class ChatViewModelTest {

    @Before
    fun login() = ChatTestSupport.loginAsNewDevice()

    @Test
    fun aQuestionGetsTheStreamedAnswerInANewContext() {
        val viewModel = ChatViewModel(scene = ChatScene.AFTER_RECORDING)
        // Spaces around the question are trimmed before it is stored, as the assertion on
        // messages[0] shows.
        viewModel.sendMessage("  会上定了哪些事？ ")
        // isThinking is already set when sendMessage returns, before any response arrives.
        assertTrue(viewModel.uiState.value.isThinking)

        ChatTestSupport.waitUntil("the streamed answer") {
            val s = viewModel.uiState.value
            !s.isStreaming && s.messages.size == 2 && s.messages[1].content.isNotEmpty()
        }
        val state = viewModel.uiState.value
        assertFalse(state.contextKey.isNullOrEmpty())
        assertEquals("会上定了哪些事？", state.messages[0].content)
        assertTrue(state.messages[0].isUser)
        assertTrue(state.messages[1].content.contains("You asked: “会上定了哪些事？”"))
        assertFalse(state.messages[1].messageId.isNullOrEmpty())
        assertFalse(state.messages[1].isStreamFailed)
    }

    @Test
    fun aFailedStreamMarksTheAnswerForRetry() {
        // A context key the server does not know makes the stream fail.
        val viewModel = ChatViewModel(scene = ChatScene.DATA_SET, existingContextKey = "no-such-context")
        viewModel.sendMessage("hi")
        ChatTestSupport.waitUntil("the failed stream") { !viewModel.uiState.value.isStreaming }
        val messages = viewModel.uiState.value.messages
        // Both the question and the failed answer stay in the list.
        assertEquals(2, messages.size)
        assertTrue(messages[1].isStreamFailed)
    }

    @Test
    fun aFailedContextCreationEndsTheBusyStateSoTheNextSendGoesThrough() {
        // An invalid session token makes the server call that creates the context fail.
        UserPrefs.saveSessionToken("expired-session")
        val viewModel = ChatViewModel(scene = ChatScene.AFTER_RECORDING)
        viewModel.sendMessage("hi")
        ChatTestSupport.waitUntil("the failed context creation") { !viewModel.uiState.value.isStreaming }
        // Only the question remains, and no answer bubble is added.
        assertEquals(listOf("hi"), viewModel.uiState.value.messages.map { it.content })

        // This saves a valid token to UserPrefs, and the same view model sends with it next.
        ChatTestSupport.loginAsNewDevice()
        viewModel.sendMessage("again")
        ChatTestSupport.waitUntil("the streamed answer") {
            val s = viewModel.uiState.value
            // Three messages: "hi", "again" and the answer to "again".
            !s.isStreaming && s.messages.size == 3
        }
        assertTrue(viewModel.uiState.value.messages[2].content.contains("You asked: “again”"))
    }
}
