/*
 * Drives ChatActivity under Robolectric against the local server, with a new device logged in
 * before each test. Each test builds the screen from an intent that carries the scene's enum name,
 * plus a recording id for the chip test. It then clicks real views and polls with
 * ChatTestSupport.waitUntil, which advances the main looper in 100 ms steps until the view model
 * or the views reach the awaited state, or fails after 15 s. A screen the chat starts is caught
 * from the shadow activity's next started intent and built from that same intent, so it receives
 * exactly the extras the chat put in. Tests that take screenshots pin a 360×780 dp xxhdpi device
 * and native graphics.
 */
package com.lorretia.app.ui.chat

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonParser
import com.lorretia.app.R
import com.lorretia.app.findText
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The chat screen on the local server: a typed question gets the streamed answer; a past chat opens from history;
 * a recording's chips 思维导图 / 图文纪要 bring cards that open their screens; the home chip 每日速览 brings the day's
 * brief card, which opens the daily brief; a recording picked on the select screen goes with the next question.
 */
@RunWith(RobolectricTestRunner::class)
class ChatActivityTest {

    /**
     * Runs before every test, so each test starts with an empty UserPrefs and the session token of
     * a device registered under a random code. Data a test posts is therefore made for a device
     * that no other test has used.
     */
    @Before
    fun login() = ChatTestSupport.loginAsNewDevice()

    /**
     * setup() takes the activity through create, start and resume. The scene goes in as its enum
     * name under "extra_scene", and no recording id is set here.
     */
    private fun open(scene: ChatScene): ChatActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java).putExtra("extra_scene", scene.name)
        return Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
    }

    /** Texts of the bubbles the list shows, top to bottom. */
    private fun shownTexts(activity: ChatActivity): List<String> {
        val list = activity.viewBinding.chatRecycler
        // The list is measured and laid out by hand at 1080×4000 px so that the RecyclerView
        // creates a row view for every message. Without a layout pass, childCount can stay 0 or
        // leave out rows below the visible area.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // Rows with neither a user nor an AI text view, such as cards, are dropped by mapNotNull.
        // The indexes of the result therefore count bubbles, not adapter positions.
        return (0 until list.childCount).map { list.getChildAt(it) }.mapNotNull { row ->
            (row.findViewById<TextView>(R.id.chatUserText) ?: row.findViewById(R.id.chatAiText))?.text?.toString()
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aTypedQuestionShowsTheAnswerStreamedBack() {
        // This is a recording scene with no recording id, so the question goes to a new context.
        val activity = open(ChatScene.AFTER_RECORDING)
        val edit = activity.findViewById<EditText>(R.id.chatInputEdit)
        edit.setText("会上定了哪些事？")
        activity.findViewById<View>(R.id.chatInputSendBtn).performClick()

        // The wait needs streaming to have stopped and exactly two messages: the question and a
        // non-empty answer. Counting messages alone could pass while chunks are still arriving.
        ChatTestSupport.waitUntil("the streamed answer") {
            val state = activity.viewModel.uiState.value
            !state.isStreaming && state.messages.size == 2 && state.messages[1].content.isNotEmpty()
        }
        screenshot(activity, "chat")
        val texts = shownTexts(activity)
        assertEquals("会上定了哪些事？", texts[0])
        // The local server's answer is expected to quote the question, which proves the streamed
        // text reached the AI bubble. The full text is the failure message.
        assertTrue(texts[1], texts[1].contains("You asked: “会上定了哪些事？”"))
        // Sending also clears the input box.
        assertEquals("", edit.text.toString())
    }

    /** The first shown view with [id] in the chat list, once the answer has finished streaming. */
    private fun shownInList(activity: ChatActivity, what: String, id: Int): View {
        // This is written from inside the polling lambda, and its last value is what the method
        // returns.
        var found: View? = null
        ChatTestSupport.waitUntil(what) {
            val list = activity.viewBinding.chatRecycler
            // Only a shown view counts, so a view that is present in a row but hidden does not end
            // the wait.
            found = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<View>(id) }.firstOrNull { it.isShown }
            // The wait also needs streaming to have stopped, so the click that follows hits a
            // finished card.
            found != null && !activity.viewModel.uiState.value.isStreaming
        }
        // This is non-null here because waitUntil only returns after the condition held. On a
        // timeout it fails the test instead.
        return found!!
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theChipsOfARecordingBringAMindMapAndAGraphicTextThatOpenTheirScreens() {
        // Creates a real-time recording and reads its numeric id from the response's data field.
        // The next post gives it one transcript sentence spanning 0–3000 ms, which the mind map
        // later shows as a list item.
        val rid = JsonParser.parseString(ChatTestSupport.post("hj/recording/init", """{"hjType":"realTime","recordingName":"Weekly sync"}""")).asJsonObject["data"].asInt
        ChatTestSupport.post("hj/transfer/add", """{"recordingId":$rid,"paragraphNum":0,"startMs":0,"endMs":3000,"content":{"finalSentence":"the budget is approved"}}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java)
            .putExtra("extra_scene", ChatScene.AFTER_RECORDING.name).putExtra("extra_recording_id", rid)
        val activity = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        val chips = activity.viewBinding.chatQuickActionContainer

        // single() also asserts that exactly one chip carries this label.
        findText(chips, "思维导图").single().performClick()
        shownInList(activity, "the mind-map card", R.id.mindFullscreen).performClick()
        // The mind-map screen is started for a result, so it is read from
        // nextStartedActivityForResult. The graphic-text screen below is read from
        // nextStartedActivity instead.
        val mindMap = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MindMapFullscreenActivity::class.java.name, mindMap.component?.className)
        // The mind map's content travels as a string extra, and the transcript sentence appears in
        // it as a "- " list item.
        assertTrue(mindMap.getStringExtra("extra_content")!!.contains("- the budget is approved"))
        screenshot(Robolectric.buildActivity(MindMapFullscreenActivity::class.java, mindMap).setup().get(), "mindmap-fullscreen")

        findText(chips, "图文纪要").single().performClick()
        shownInList(activity, "the graphic-text card", R.id.graphicFullscreen).performClick()
        val image = shadowOf(activity).nextStartedActivity
        assertEquals(GraphicTextImageActivity::class.java.name, image.component?.className)
        // Only the image type is fixed here; the rest of the URL comes from the server.
        assertTrue(image.getStringExtra("extra_url")!!.endsWith(".png"))
        val imageScreen = Robolectric.buildActivity(GraphicTextImageActivity::class.java, image).setup().get()
        // The image loads asynchronously, so the wait runs until the ImageView holds a drawable
        // before the screenshot is taken.
        ChatTestSupport.waitUntil("the image") { imageScreen.viewBinding.graphicImage.drawable != null }
        screenshot(imageScreen, "graphic-text-image")
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theDailyBriefChipBringsTheDaysScheduleAndToDoThatOpenInTheBrief() {
        // The schedule starts at the current time and lasts 1,800,000 ms, that is half an hour, so
        // it falls on today.
        val now = System.currentTimeMillis()
        ChatTestSupport.post("hj/schedule/opt", """{"scheduleName":"预算评审","startTime":$now,"endTime":${now + 1_800_000}}""")
        ChatTestSupport.post("hj/todo/opt", """{"todoContent":"send the budget sheet"}""")
        val activity = open(ChatScene.HOME)

        findText(activity.viewBinding.chatQuickActionContainer, "每日速览").single().performClick()
        val card = shownInList(activity, "the daily-brief card", R.id.briefCard)
        // Both counts are 1 because this new device has exactly the one schedule and the one to-do
        // posted above.
        assertEquals("1", card.findViewById<TextView>(R.id.briefMeetingValue).text.toString())
        assertEquals("1", card.findViewById<TextView>(R.id.briefTodoValue).text.toString())
        screenshot(activity, "chat-daily-brief")
        card.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(DailyBriefActivity::class.java.name, started.component?.className)
        val brief = Robolectric.buildActivity(DailyBriefActivity::class.java, started).setup().get()
        // The first child of each card is read as the text row of its first item.
        val rows = listOf(brief.viewBinding.briefMeetingsCard, brief.viewBinding.briefTodosCard).map { (it.getChildAt(0) as TextView).text.toString() }
        assertTrue(rows[0], rows[0].contains("预算评审"))
        assertTrue(rows[1], rows[1].contains("send the budget sheet"))
        screenshot(brief, "chat-daily-brief-opened")
    }

    @Test
    fun aPastChatOpensFromHistory() {
        // Creates an empty chat context and reads its string key. The question is then streamed
        // through the app's own SSE client, and toList drains the whole stream, so the exchange is
        // stored before the chat opens.
        val key = JsonParser.parseString(ChatTestSupport.post("hj/chat/context/add", "{}")).asJsonObject["data"].asString
        runBlocking { ChatSseClient().streamHi(ChatHiRequest(contextKey = key, question = "上周的预算会说了什么？")).toList() }
        val activity = open(ChatScene.HOME)

        activity.findViewById<View>(R.id.chatBtnHistory).performClick()
        // History is opened for a result. The test plays the history screen's part by feeding back
        // an OK result that carries the key, without building that screen.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ChatHistoryActivity::class.java.name, started.intent.component?.className)
        shadowOf(activity).receiveResult(
            started.intent,
            Activity.RESULT_OK,
            Intent().putExtra(ChatHistoryActivity.EXTRA_RESULT_CONTEXT_KEY, key),
        )

        // Exactly two messages means the past question and its answer are now in the view model.
        ChatTestSupport.waitUntil("the past messages") { activity.viewModel.uiState.value.messages.size == 2 }
        assertEquals(key, activity.viewModel.uiState.value.contextKey)
        val texts = shownTexts(activity)
        assertEquals("上周的预算会说了什么？", texts[0])
        assertTrue(texts[1].contains("上周的预算会说了什么？"))
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aTranscribedRecordingPickedOnTheSelectScreenIsAttached() {
        val body = """{"recordingName":"周会录音","hjType":"import","originalAudioDuration":61000}"""
        val id = JsonParser.parseString(ChatTestSupport.post("hj/recording/importBigSound", body)).asJsonObject["data"].asInt
        // Thread.sleep lets real time pass, not looper time, so the transcription requested here
        // can progress on the server before the select screen lists recordings.
        ChatTestSupport.post("hj/recording/zxTransfer", """{"id":$id}""")
        Thread.sleep(1_700)
        val chat = open(ChatScene.HOME)

        chat.findViewById<View>(R.id.chatInputFileBtn).performClick()
        val started = shadowOf(chat).nextStartedActivityForResult
        // The select screen is built from the very intent the chat started, so it receives the
        // chat's extras.
        val select = Robolectric.buildActivity(ChatSelectFileActivity::class.java, started.intent).setup().get()
        ChatTestSupport.waitUntil("the recordings to pick from") { findText(select.viewBinding.root, "周会录音").isNotEmpty() }
        // This device has only the one imported recording, so the first row holds it.
        select.viewBinding.chatSelectList.getChildAt(0).findViewById<View>(R.id.datasetSelectCard).performClick()
        assertEquals("已选择 1 个文件", select.viewBinding.chatSelectCountLabel.text.toString())
        screenshot(select, "chat-select-file")
        select.viewBinding.chatSelectConfirm.performClick()

        // The select screen's own result intent is fed back to the chat, so the chat reads
        // whatever extras the confirm click set.
        shadowOf(chat).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(select).resultIntent)
        assertEquals(listOf(id), chat.viewModel.attachedRecordingIds())
        assertEquals(View.VISIBLE, chat.findViewById<View>(R.id.chatInputSelectedFileChip).visibility)
    }
}
