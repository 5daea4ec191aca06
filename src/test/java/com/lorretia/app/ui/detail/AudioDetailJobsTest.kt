/*
 * Exercises a recording's detail features against the local server. Each test gets a freshly
 * registered device and a realTime recording holding two transcribed paragraphs by speakers 0 and
 * 1. Some tests call the detail and summary view models directly and block on their callbacks
 * through await, which keeps running the main looper. Others build the detail, editor, template
 * and share screens with Robolectric and settle until something is shown. openUploadedRecording
 * uploads audio and finishes the recording before opening its detail screen. The token and
 * recordingId fields are filled in setUp and read by every helper, so setUp must run first.
 */
package com.lorretia.app.ui.detail

import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.text.Selection
import android.text.Spannable
import android.view.ActionMode
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lorretia.app.LocalServer
import com.lorretia.app.R
import com.lorretia.app.findText
import com.lorretia.app.screenshot
import com.lorretia.app.settle
import com.lorretia.app.settleUntil
import com.lorretia.app.ui.chat.ChatActivity
import com.lorretia.app.http.entity.AudioDetailEntity
import com.lorretia.app.http.entity.AudioSummaryEntity
import com.lorretia.app.ui.detail.edit.AudioDetailEditActivity
import com.lorretia.app.ui.detail.share.AudioShareLinkExpiredType
import com.lorretia.app.ui.detail.share.AudioShareLinkTypeEnum
import com.lorretia.app.ui.detail.share.MyShareActivity
import com.lorretia.app.ui.detail.summary.AudioSummaryNoView
import com.lorretia.app.ui.detail.summary.AudioSummaryTemplateActivity
import com.lorretia.app.ui.detail.summary.AudioSummaryTemplatePreviewPopupView
import com.lorretia.app.ui.detail.summary.AudioSummaryViewModel
import com.lorretia.app.utils.ShareUtils
import com.lorretia.app.utils.UserPrefs
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenu
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The recording-detail jobs against the local stand-in server, through the part's own view models
 * and the transcript editor screen: read a recording's transcript, summarise it and poll until the
 * summary is there, rename it, find/replace in its transcript and save, make a share link.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AudioDetailJobsTest {

    /**
     * One HTTP client is shared by the helpers for direct server calls that bypass the app's own
     * networking.
     */
    private val client = OkHttpClient()
    private var token = ""
    private var recordingId = 0

    /**
     * Sends a JSON body with the session token from setUp in the SessionToken header and parses
     * the reply as a JSON object; the status code is not checked and body!! throws on a reply with
     * no body.
     */
    private fun post(path: String, body: String): JsonObject {
        val request = Request.Builder().url(LocalServer.baseUrl + path).header("SessionToken", token)
            .post(body.toRequestBody("application/json".toMediaType())).build()
        return client.newCall(request).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    @Before
    fun setUp() {
        LocalServer.start()
        val device = "detail-test-${System.nanoTime()}"
        // The session token sits in data.token of the registration reply, and is also saved so the
        // app's own requests use it.
        token = post("register/easiestV2", """{"deviceCode":"$device"}""")["data"].asJsonObject["token"].asString
        UserPrefs.saveSessionToken(token)
        // The init reply's data is the new recording's id.
        recordingId = post("hj/recording/init", """{"hjType":"realTime","recordingName":"Weekly sync"}""")["data"].asInt
        // Paragraph i runs from i*4000 to i*4000+3000 ms, and word j starts at i*4000+j*500 and
        // lasts 400 ms. For example, "sheet" (i=1, j=3) runs from 5500 to 5900 ms. Every word
        // after the first gets a leading space, so joining the words gives back the sentence.
        listOf("the budget is approved" to 0, "send the budget sheet" to 1).forEachIndexed { i, (text, speaker) ->
            val words = text.split(" ").mapIndexed { j, w ->
                """{"word":"${if (j == 0) w else " $w"}","startMs":${i * 4000 + j * 500},"endMs":${i * 4000 + j * 500 + 400}}"""
            }.joinToString(",")
            post(
                "hj/transfer/add",
                """{"recordingId":$recordingId,"paragraphNum":$i,"startMs":${i * 4000},"endMs":${i * 4000 + 3000},
                   "speakerId":$speaker,"content":{"finalSentence":"$text","wordList":[$words]}}"""
            )
        }
    }

    /**
     * Hands block a setter, then idles the main looper every 10 ms until the setter has been
     * called or 15 s have passed, failing with the given name on timeout. The result is cast
     * unchecked, so T must match what the callback passes.
     */
    private fun <T> await(what: String, block: (set: (T) -> Unit) -> Unit): T {
        var result: T? = null
        var done = false
        block { result = it; done = true }
        val deadline = System.currentTimeMillis() + 15_000
        while (!done && System.currentTimeMillis() < deadline) {
            // Idling runs the work posted to the main thread, which is where the view models'
            // callbacks arrive.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("$what did not answer", done)
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    /**
     * Loads the detail through the view model and fails if it reports anything but success.
     */
    private fun detail(): AudioDetailEntity = await("detail") { set ->
        AudioDetailViewModel().getAudioDetail(recordingId) { ok, entity -> assertTrue(ok); set(entity) }
    }

    /**
     * Rebuilds each sentence by joining its words, so setUp's words give back "the budget is
     * approved" and "send the budget sheet"; convertZXEntity!! throws if no transcript could be
     * built.
     */
    private fun transcript(entity: AudioDetailEntity) =
        entity.convertZXEntity()!!.resultDetail.map { s -> s.wordList.joinToString("") { it.word.orEmpty() } }

    @Test
    fun openingARecordingShowsItsTranscriptFromTheServer() {
        val entity = detail()
        assertEquals("Weekly sync", entity.recordingName)
        assertEquals(listOf("the budget is approved", "send the budget sheet"), transcript(entity))
    }

    @Test
    fun aRequestedSummaryShowsAfterPolling() {
        val vm = AudioSummaryViewModel()
        // Requests a summary with template 1; the callback's boolean is whether the request was
        // accepted.
        assertTrue(await<Boolean>("summary request") { set -> vm.audioSummaryByTemplate(recordingId, 1) { set(it) } })
        var state = ""
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s with a 300 ms pause between polls. Each poll is itself an await, so
        // one poll can block for up to 15 s.
        while (state != "success" && System.currentTimeMillis() < deadline) {
            state = await<String>("poll") { set -> vm.polling(recordingId, 1) { set(it.summaryState) } }
            if (state != "success") Thread.sleep(300)
        }
        assertEquals("success", state)
        val summary = await<AudioSummaryEntity?>("summary") { set -> vm.audioSummaryQry(recordingId, 1) { _, e -> set(e) } }
        // The summary produced on the server is expected to mention the recording's name.
        assertTrue(summary!!.summaryText.orEmpty().contains("Weekly sync"))
        val intent = Intent(RuntimeEnvironment.getApplication(), AudioSummaryTemplateActivity::class.java).putExtra("recordingId", recordingId)
        val templates = Robolectric.buildActivity(AudioSummaryTemplateActivity::class.java, intent).setup().get()
        settle(500)
        screenshot(templates, "detail-templates")
        // A card's open arrow lies whole inside its 96dp card, and tapping it opens the template's preview.
        val open = (findText(templates.window.decorView, "要点摘要").single().parent as View).findViewById<View>(R.id.iv_open)
        val shown = Rect()
        // getGlobalVisibleRect is true if any part is visible, and the equal height shows no part
        // of the arrow is clipped.
        assertTrue(open.getGlobalVisibleRect(shown) && shown.height() == open.height)
        open.performClick()
        settle(300)
        // The preview popup is added straight into the window's decor view, so it is found among
        // the decor view's children.
        assertTrue((templates.window.decorView as ViewGroup).children.any { it is AudioSummaryTemplatePreviewPopupView })
    }

    @Test
    fun renamingARecordingIsKeptByTheServer() {
        // The callback's boolean is whether the server accepted the new name, and the fresh detail
        // must return it.
        assertTrue(await<Boolean>("rename") { set -> AudioDetailViewModel().updateAudio(recordingId, "Budget review") { set(it) } })
        assertEquals("Budget review", detail().recordingName)
    }

    @Test
    fun findAndReplaceInTheEditorIsSaved() {
        val intent = Intent(RuntimeEnvironment.getApplication(), AudioDetailEditActivity::class.java)
            .putExtra("recordingId", recordingId)
        val controller = Robolectric.buildActivity(AudioDetailEditActivity::class.java, intent).setup()
        val activity = controller.get()
        val loadDeadline = System.currentTimeMillis() + 15_000
        // The editor loads its transcript asynchronously, so the loop waits up to 15 s for the
        // list to have items.
        while (activity.viewBinding.recyclerView.adapter!!.itemCount == 0 && System.currentTimeMillis() < loadDeadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("the editor did not load", activity.viewBinding.recyclerView.adapter!!.itemCount > 0)
        settle(100)
        screenshot(activity, "detail-edit")
        activity.findViewById<TextView>(R.id.btn_replace).performClick()
        // The find-and-replace dialog is taken before settling, while it is still the latest
        // dialog.
        val dialog = ShadowDialog.getLatestDialog()
        settle(100)
        screenshot(activity, "detail-find-replace")
        dialog.findViewById<EditText>(R.id.edit_find).setText("budget")
        dialog.findViewById<EditText>(R.id.edit_replace).setText("forecast")
        // Replacing runs on the editor's text; nothing reaches the server until btn_complete saves
        // and finishes the screen.
        dialog.findViewById<TextView>(R.id.btn_replace_submit).performClick()
        activity.findViewById<TextView>(R.id.btn_complete).performClick()
        val deadline = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("the editor stays open after saving", activity.isFinishing)
        // Every occurrence in both paragraphs must be replaced, and the change must survive a
        // reload from the server.
        assertEquals(listOf("the forecast is approved", "send the forecast sheet"), transcript(detail()))
    }

    @Test
    fun aShareLinkIsCreatedAndOpens() {
        // Creates a seven-day transcript link without audio and with saving allowed; the
        // callback's second value is the link code.
        val code = await<String>("share link") { set ->
            AudioDetailViewModel().generateShareLink(
                recordingId, "", AudioShareLinkTypeEnum.transfer, AudioShareLinkExpiredType.sevenDay,
                withAudio = false, allowSave = true
            ) { ok, link -> assertTrue(ok); set(link) }
        }
        val url = ShareUtils.buildShareLinkUrl(code)
        // The link must point at the local server so it can be fetched below.
        assertTrue(url, url.startsWith(LocalServer.baseUrl))
        // The share page is fetched without a session header.
        val page = client.newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }
        assertTrue(page.contains("Weekly sync"))
        val shares = Robolectric.buildActivity(MyShareActivity::class.java).setup().get()
        settle(500)
        screenshot(shares, "detail-my-shares")
    }

    /**
     * Uploads 2048 zero bytes as the recording's audio. It then marks the recording finished with
     * an 8000 ms duration and a matching size, and opens the detail screen on it. The upload reply
     * is closed without being checked.
     */
    private fun openUploadedRecording(): AudioDetailV2Activity {
        val audio = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("id", "$recordingId")
            .addFormDataPart("file", "weekly.m4a", ByteArray(2048).toRequestBody("audio/mp4".toMediaType())).build()
        client.newCall(Request.Builder().url(LocalServer.baseUrl + "hj/recording/uploadFileFull").header("SessionToken", token)
            .post(audio).build()).execute().close()
        post("hj/recording/finish", """{"id":$recordingId,"originalAudioDuration":8000,"fileSize":2048}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), AudioDetailV2Activity::class.java)
            .putExtra("recordingId", recordingId)
        return Robolectric.buildActivity(AudioDetailV2Activity::class.java, intent).setup().get()
    }

    /**
     * Walks the view tree from the decor view. isShown also covers hidden ancestors, so any hidden
     * branch is skipped, and a TextView matches when its text contains the wanted text.
     */
    private fun shows(activity: AudioDetailV2Activity, text: String): Boolean {
        fun walk(v: View): Boolean = v.isShown && (v is TextView && v.text.contains(text) ||
                v is android.view.ViewGroup && (0 until v.childCount).any { walk(v.getChildAt(it)) })
        return walk(activity.window.decorView)
    }

    @Test
    fun anUploadedRecordingOpensOnItsTranscriptAndItsSummaryPage() {
        // The summary is requested before the screen opens, so the summary page is expected to
        // reach its ready state.
        post("hj/recording/summaryByTemplate", """{"recordingId":$recordingId,"templateId":-1}""")
        val activity = openUploadedRecording()
        settleUntil("the transcript page") { shows(activity, "the budget is approved") }
        assertTrue(shows(activity, "send the budget sheet"))
        assertEquals("Weekly sync", activity.viewBinding.navBar.titleLabel.text.toString())

        findText(activity.window.decorView, "纪要").first().performClick()
        settleUntil("the summary page") { activity.summaryFragment?.isSummaryReady() == true }
        val summaryPage = activity.summaryFragment!!.requireView()
        assertTrue(summaryPage.isShown)
        assertTrue(summaryPage.findViewById<View>(R.id.audio_summary_success_view).isShown)
        val webView = summaryPage.findViewById<android.webkit.WebView>(R.id.webView)
        // The summary is expected to render through a bundled HTML page in the WebView.
        assertEquals("file:///android_asset/markdown/markdown_template.html", shadowOf(webView).lastLoadedUrl)
        screenshot(activity, "detail-summary")
        activity.viewBinding.navBar.shareButton.performClick()
        settle(200)
        screenshot(activity, "detail-share")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.row_link).performClick()
        settle(200)
        screenshot(activity, "detail-share-link")
    }

    @Test
    fun theQuickLookTabShowsATranscribedRecordingsQuickLook() {
        val activity = openUploadedRecording()
        settleUntil("the transcript page") { shows(activity, "the budget is approved") }
        findText(activity.window.decorView, "纪要").first().performClick()
        settleUntil("the quick-look tab") { findText(activity.window.decorView, "智能速览").isNotEmpty() }
        findText(activity.window.decorView, "智能速览").first().performClick()
        // Two sentences come from the two paragraphs in setUp, and 00:00:08 comes from the 8000 ms
        // duration set when the recording was finished.
        settleUntil("the quick look") { shows(activity, "2 sentences over 00:00:08") }
        screenshot(activity, "detail-quick-look")
        val chapters = activity.findViewById<View>(R.id.chapters_container)
        // The chapter times are the paragraph starts, 0 and 4000 ms.
        val times = listOf("00:00:00", "00:00:04").map { findText(chapters, it).single() }
        (times[1].parent.parent as View).findViewById<View>(R.id.time_tap_target).performClick()
        settle(200)
        assertEquals("00:00:04", activity.viewBinding.bottomBar.tvCurrentTime.text.toString())
    }

    @Test
    fun anAiSummaryStartedOnTheSummaryPageFinishes() {
        val activity = openUploadedRecording()
        settleUntil("the transcript page") { shows(activity, "the budget is approved") }
        findText(activity.window.decorView, "纪要").first().performClick()
        val page = activity.summaryFragment!!
        settleUntil("the summary page") { page.view?.isShown == true }
        val v = page.requireView()
        v.findViewById<AudioSummaryNoView>(R.id.audio_summary_no_view).summaryButton.performClick()
        settleUntil("the summary animation") { v.findViewById<View>(R.id.audio_summary_animate_view).isShown }
        // Generation can take a while, so this wait gets 30 s instead of the default.
        settleUntil("the summary to finish", 30_000) { page.isSummaryReady() }
        assertTrue(v.findViewById<View>(R.id.audio_summary_success_view).isShown)
    }

    @Test
    fun theChatEntryOfATranscribedRecordingOpensItsChat() {
        val activity = openUploadedRecording()
        settleUntil("the transcript page") { shows(activity, "the budget is approved") }
        assertTrue(activity.viewBinding.summaryInputBar.isShown)
        screenshot(activity, "detail-summary-none")
        findText(activity.window.decorView, "记录").first().performClick()
        settle(300)
        screenshot(activity, "detail-notes")
        findText(activity.window.decorView, "精准转写").first().performClick()
        settle(300)
        screenshot(activity, "detail-transcript")
        findText(activity.window.decorView, "说话人1").first().performClick()
        settle(200)
        screenshot(activity, "detail-speakers")
        val speakers = ShadowDialog.getLatestDialog()
        // The speaker count in this text must match the two speaker ids used in setUp, and the
        // text must appear exactly once.
        assertEquals(1, findText(speakers.window!!.decorView, "检测到有 2 个说话人\n完善说话人姓名可提升总结准确度").size)
        speakers.findViewById<View>(R.id.edit_speaker_name).performClick()
        val naming = ShadowDialog.getLatestDialog()
        settle(300)
        screenshot(activity, "detail-speaker-name")
        assertFalse(naming.findViewById<View>(R.id.itc_recommend).isShown)
        // Both dialogs are dismissed so the input bar below can be clicked.
        naming.dismiss()
        speakers.dismiss()
        activity.viewBinding.summaryInputBar.performClick()
        // The input bar must start the chat screen for this recording without closing the detail
        // screen.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, started.component!!.className)
        assertEquals(recordingId, started.getIntExtra("extra_recording_id", 0))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun copyingASentenceSelectedRightToLeftCopiesTheSelection() {
        val activity = openUploadedRecording()
        settleUntil("the transcript page") { shows(activity, "the budget is approved") }
        val sentence = findText(activity.window.decorView, "the budget is approved").first()
        // A selection extended from the end of "budget" back to its start has its start after its end.
        Selection.setSelection(sentence.text as Spannable, 10)
        Selection.extendSelection(sentence.text as Spannable, 4)
        // A do-nothing ActionMode, so the text view's selection callback can be called directly
        // with a fake menu.
        val mode = object : ActionMode() {
            override fun setTitle(title: CharSequence?) {}
            override fun setTitle(resId: Int) {}
            override fun setSubtitle(subtitle: CharSequence?) {}
            override fun setSubtitle(resId: Int) {}
            override fun setCustomView(view: View?) {}
            override fun invalidate() {}
            override fun finish() {}
            override fun getMenu(): Menu = RoboMenu()
            override fun getTitle(): CharSequence? = null
            override fun getSubtitle(): CharSequence? = null
            override fun getCustomView(): View? = null
            override fun getMenuInflater(): MenuInflater = MenuInflater(activity)
        }
        val callback = sentence.customSelectionActionModeCallback
        val menu = RoboMenu()
        callback.onCreateActionMode(mode, menu)
        // The last item the callback added is taken as the copy action.
        callback.onActionItemClicked(mode, menu.getItem(menu.size() - 1))
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        // The copied text must be the selected word, whichever way round the selection's ends lie.
        assertEquals("budget", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun aStartedPreciseTranscriptionIsPolledUntilItShows() {
        // Replaces setUp's recording with an upload-type one that has no transcript, so
        // openUploadedRecording works on this new id.
        recordingId = post("hj/recording/init", """{"hjType":"upload","recordingName":"Imported call"}""")["data"].asInt
        val activity = openUploadedRecording()
        settleUntil("the detail") { activity.transferFragment?.isAdded == true }
        // Before transcription starts, the server's transcript text must not be shown.
        assertFalse(shows(activity, "Stand-in transcript"))
        activity.transferFragment!!.requireView().findViewById<View>(R.id.button_transfer).performClick()
        settle(300)
        screenshot(activity, "detail-zx")
        // Dismisses whatever dialog the button opened, if any, so startZx can be called directly.
        ShadowDialog.getLatestDialog()?.dismiss()
        activity.startZx()
        // Transcription is polled by the screen itself; this waits up to 30 s for its text to
        // appear.
        settleUntil("the transcription to finish", 30_000) { shows(activity, "Stand-in transcript") }
        assertEquals("Imported call", activity.viewBinding.navBar.titleLabel.text.toString())
    }

    @Test
    fun aServerFailureReportsAnEmptyDetail() {
        // No recording with this id was created, so the server answers with a failure.
        recordingId = 999_999
        val entity = await<Pair<Boolean, AudioDetailEntity>>("missing detail") { set ->
            AudioDetailViewModel().getAudioDetail(recordingId) { ok, e -> set(ok to e) }
        }
        assertEquals(false, entity.first)
        // Even on failure the callback hands back an entity rather than null.
        assertNotNull(entity.second)
    }
}
