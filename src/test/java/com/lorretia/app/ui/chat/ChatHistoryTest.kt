/*
 * Checks the history screen and ChatViewModel.switchContext against the local server, with a new
 * device logged in before each test. pastChat stores a finished exchange by creating a context and
 * draining the app's SSE client. The first test picks that chat in the list and loads it in a new
 * view model. The second test switches contexts while the first context's history is still
 * loading.
 */
package com.lorretia.app.ui.chat

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.lorretia.app.R
import com.lorretia.app.http.entity.ChatHiRequest
import com.lorretia.app.http.sse.ChatSseClient
import com.lorretia.app.screenshot
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A past chat picked in the history list is handed back by its context key and its messages load again. */
@RunWith(RobolectricTestRunner::class)
class ChatHistoryTest {

    @Before
    fun login() = ChatTestSupport.loginAsNewDevice()

    /**
     * Returns the context key. toList blocks until the stream ends, so the answer is stored by the
     * time this returns.
     */
    private fun pastChat(question: String): String {
        val key = JsonParser.parseString(ChatTestSupport.post("hj/chat/context/add", "{}")).asJsonObject["data"].asString
        runBlocking { ChatSseClient().streamHi(ChatHiRequest(contextKey = key, question = question)).toList() }
        return key
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun pickingAPastChatReturnsItsKeyAndItsMessagesLoad() {
        val key = pastChat("上周的预算会说了什么？")
        val controller = Robolectric.buildActivity(ChatHistoryActivity::class.java).setup()
        val activity = controller.get()
        val list = activity.viewBinding.chatHistoryRecycler
        // Waits until the adapter reports at least two items before the list is laid out.
        ChatTestSupport.waitUntil("the history list") { (list.adapter?.itemCount ?: 0) >= 2 }
        screenshot(activity, "chat-history")
        // measure(0, 0) passes UNSPECIFIED specs. The fixed layout that follows then gives the
        // RecyclerView room to create the row views searched below.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)

        // The row is found by its title text, not by its position.
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.chatHistoryItemTitle)?.text?.contains("预算会") == true }
        row.findViewById<android.view.View>(R.id.chatHistoryItemRoot).performClick()

        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals(key, result.resultIntent.getStringExtra(ChatHistoryActivity.EXTRA_RESULT_CONTEXT_KEY))
        assertTrue(activity.isFinishing)

        // A separate view model plays the chat screen receiving the key, so the loading path is
        // checked without an activity.
        val viewModel = ChatViewModel(scene = ChatScene.HOME)
        viewModel.switchContext(key)
        ChatTestSupport.waitUntil("the past messages") { viewModel.uiState.value.messages.size == 2 }
        val messages = viewModel.uiState.value.messages
        assertEquals(key, viewModel.uiState.value.contextKey)
        assertTrue(messages[0].isUser && messages[0].content == "上周的预算会说了什么？")
        assertTrue(!messages[1].isUser && messages[1].content.contains("上周的预算会说了什么？"))
    }

    @Test
    fun switchingChatsWhileHistoryLoadsShowsOnlyTheNewChat() {
        val first = pastChat("第一个会话")
        val second = pastChat("第二个会话")
        // It starts bound to the first context, so that context's history request is in flight
        // when switchContext asks for the second.
        val viewModel = ChatViewModel(scene = ChatScene.HOME, existingContextKey = first)
        viewModel.switchContext(second)
        // The wait lasts at least 1.5 s. A late page for the first context then has time to
        // arrive, and it would show up as an extra question in the assertion below.
        val settled = System.nanoTime() + 1_500_000_000
        ChatTestSupport.waitUntil("both history pages") {
            System.nanoTime() > settled && !viewModel.uiState.value.isLoadingHistory
        }
        val messages = viewModel.uiState.value.messages
        assertEquals(second, viewModel.uiState.value.contextKey)
        assertEquals(listOf("第二个会话"), messages.filter { it.isUser }.map { it.content })
        assertEquals(2, messages.size)
    }
}
