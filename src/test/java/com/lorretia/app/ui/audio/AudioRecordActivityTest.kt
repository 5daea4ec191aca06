/*
 * Runs the recorder screen end to end under Robolectric against the local server, at fixed layout
 * qualifiers with native graphics so screenshots render. setUp logs a new device in, makes the
 * user natural and grants notifications. It also reports a validated network and installs a
 * synthetic PCM microphone. tapRecord goes through RecordDispatcher from a bare host activity and
 * builds AudioRecordActivity from the intent it starts. Progress is read from the shared
 * AudioRecordManager and AudioRecordDataManager and from the server's recording list. tearDown
 * stops any recording and restores the language, because that state outlives each test.
 */
package com.lorretia.app.ui.audio

import android.Manifest
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonParser
import com.lorretia.app.R
import com.lorretia.app.analysis.UserAttributionTypeManager
import com.lorretia.app.ui.audio.data.AudioRecordDataManager
import com.lorretia.app.ui.audio.service.AudioRecordManager
import com.lorretia.app.screenshot
import com.lorretia.app.settle
import com.lorretia.app.ui.chat.ChatTestSupport
import com.lorretia.app.ui.detail.AudioDetailV2Activity
import com.lorretia.app.ui.audio.language.COMMON_LANGUAGE_LIST
import com.lorretia.app.ui.home.HomeViewModel
import com.lorretia.app.ui.home.RecordDispatcher
import com.lorretia.app.view.CustomDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/** A live recording on the local server: started, paused, resumed and stopped, it ends in the recording list with its transcript. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AudioRecordActivityTest {

    @Before
    fun setUp() {
        // A new device login before each test; the permission test relies on it when it expects no
        // recordings at all.
        ChatTestSupport.loginAsNewDevice()
        // A user who came on their own: no channel rule keeps them from live transcription.
        UserAttributionTypeManager.applyUserAttributionType("natural")
        val app = RuntimeEnvironment.getApplication()
        // Notifications are granted up front; the microphone is granted or denied inside each
        // test.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Robolectric's default network has no validated internet capability; this one has.
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // The microphone: a quiet tone, one 40 ms frame of 16 kHz mono PCM every 10 ms.
        ShadowAudioRecord.setSourceProvider {
            object : ShadowAudioRecord.AudioRecordSource {
                override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                    // The sleep paces reads; without it the recording thread would read frames as
                    // fast as the loop can run.
                    Thread.sleep(10)
                    // Even bytes ramp through i % 64 and odd bytes are 0, so each little-endian
                    // 16-bit sample is a small positive value. For example, the pair at offset 10
                    // gives sample 10 and the pair at offset 62 gives 62.
                    for (i in 0 until sizeInBytes) audioData[offsetInBytes + i] = if (i % 2 == 0) (i % 64).toByte() else 0
                    // Returning the full requested size reports every read as complete.
                    return sizeInBytes
                }
            }
        }
    }

    @After
    fun tearDown() {
        // Stops a recording left running by a failed test, since the manager's state is not reset
        // between tests.
        AudioRecordManager.stop()
        ShadowAudioRecord.clearSource()
        // The Japanese test changes this shared language, so it goes back to the first common
        // language.
        AudioRecordDataManager.asrLanguage = COMMON_LANGUAGE_LIST[0]
    }

    /** The record tap on home (or a schedule's): the dispatcher names the recording and opens the recorder, which creates it. */
    private fun tapRecord(scheduleId: Int? = null, scheduleName: String? = null): AudioRecordActivity {
        // A bare FragmentActivity is enough to host the dispatcher; only the intent it starts is
        // used.
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        RecordDispatcher(home, AudioRecordViewModel()).audioRecord(AudioRecordType.machineRecorder, scheduleId = scheduleId, scheduleName = scheduleName)
        // The recorder is started asynchronously, so the test waits until the host has a started
        // intent before building the recorder from it.
        ChatTestSupport.waitUntil("the recorder to open") { shadowOf(home).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(AudioRecordActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    /**
     * Reads the first page of this account's recordings, up to 20, from the server and returns the
     * "list" array.
     */
    private fun recordings() = JsonParser.parseString(ChatTestSupport.post("hj/recording/pageList", """{"pageNum":1,"pageSize":20}"""))
        .asJsonObject.getAsJsonObject("data").getAsJsonArray("list")

    private fun standInLine() =
        AudioRecordDataManager.asrDataSnapshot().any { it.text?.startsWith("Stand-in recognition") == true }

    @Test
    fun aRecordingStartedPausedResumedAndStoppedIsListedWithItsTranscript() {
        // The speech-recognition settings come the way the home screen fetches them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // getTenConfig fills AudioRecordConfig.tenConfigEntity in the background, and the recorder
        // is only opened after it is set.
        HomeViewModel().getTenConfig()
        ChatTestSupport.waitUntil("the speech settings") { AudioRecordConfig.tenConfigEntity != null }

        val activity = tapRecord()
        ChatTestSupport.waitUntil("the recording to start") { AudioRecordManager.isServiceRecording() }
        val id = AudioRecordDataManager.recordingId
        // A positive id shows the recording was created before audio capture began.
        assertTrue(id > 0)
        // Recognition has to come back over the socket, so this wait is raised to 30 seconds.
        ChatTestSupport.waitUntil("a final sentence from the speech stand-in", 30_000) { standInLine() }
        // Asks the screen to refresh its transcript list so the screenshot includes the new line;
        // settle then lets it draw.
        activity.scheduleAsrListRefresh(true)
        settle(100)
        screenshot(activity, "record-live")
        activity.viewBinding.asrLangView.performClick()
        settle(100)
        screenshot(activity, "record-language")
        // Each dialog is dismissed before the next one opens, so the latest-dialog lookup and the
        // next screenshot see only the current one.
        ShadowDialog.getLatestDialog().dismiss()
        activity.performShowTranslateDialog()
        settle(100)
        screenshot(activity, "record-translate")
        ShadowDialog.getLatestDialog().dismiss()
        // Tapping 笔记 turns to the notes page and slides the indicator under it.
        val tabs = activity.viewBinding.recordTabView
        tabs.noteTabLabel.performClick()
        settle(400)
        // The notes tab is page 0 of the content pager.
        assertEquals(0, activity.viewBinding.recordContentPager.currentItem)
        // The indicator's x must match the label's within 1 px; the earlier settle(400) gives the
        // slide time to finish.
        assertEquals(tabs.noteTabLabel.x, tabs.findViewById<View>(R.id.record_tab_indicator).x, 1f)
        screenshot(activity, "record-notes")

        // The play icon toggles: this first tap pauses both the UI state and the service before
        // the next line runs.
        activity.viewBinding.playIcon.performClick()
        assertEquals(RecordState.pause, activity.viewModel.uiState.value.recordState)
        assertTrue(AudioRecordManager.isServicePaused())
        activity.viewBinding.playIcon.performClick()
        assertEquals(RecordState.recording, activity.viewModel.uiState.value.recordState)
        // Resuming updates the UI state at once, but the service is only polled for recording
        // again, so the test waits.
        ChatTestSupport.waitUntil("recording again") { AudioRecordManager.isServiceRecording() }

        activity.viewBinding.stopIcon.performClick()
        // Saving is complete once the service is neither recording nor paused.
        ChatTestSupport.waitUntil("the recording to be saved") { !AudioRecordManager.isServiceRecording() && !AudioRecordManager.isServicePaused() }
        // Stopping opens the detail screen for the recording.
        assertEquals(AudioDetailV2Activity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        // single() fails if the flow created more than one recording on the server.
        val rec = recordings().single().asJsonObject
        assertEquals(id, rec["id"].asInt)
        // With no schedule name given, the name starts with the "录音机 " prefix.
        assertTrue(rec["recordingName"].asString.startsWith("录音机 "))
        // The record itself is the assertion message, so a failure prints the whole JSON.
        assertTrue(rec.toString(), rec["originalAudioDuration"].asLong > 0)
        assertEquals("success", rec["state"].asString)
    }

    @Test
    fun aJapaneseRecordingReceivesLinesFromTheIflytekEngine() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Japanese routes to iFlytek, as AsrRulesTest checks; tearDown puts the language back.
        AudioRecordDataManager.asrLanguage = COMMON_LANGUAGE_LIST.first { it.name == "日语" }
        tapRecord()
        // A transcript line with the same prefix arriving here shows the iFlytek socket path
        // delivers lines too.
        ChatTestSupport.waitUntil("a line from the iFlytek stand-in", 30_000) { standInLine() }
    }

    @Test
    fun withoutTheMicrophonePermissionNothingIsRecordedAndTheSettingsAreOffered() {
        val app = RuntimeEnvironment.getApplication()
        // The microphone is denied before the recorder opens, so the recorder must request it.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        val activity = tapRecord()
        val request = shadowOf(activity).lastRequestedPermission
        // Only the microphone is requested, because notifications were already granted in setUp.
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())

        // Delivers the denial the way the system would. The screen answers by offering the
        // settings in a CustomDialog.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // The dialog appears asynchronously, so the test waits for it to show.
        ChatTestSupport.waitUntil("the permission dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }

        assertTrue(ShadowDialog.getLatestDialog() is CustomDialog)
        assertFalse(AudioRecordManager.isServiceRecording())
        // A denied start leaves no recording on the server, so creating the recording waits for
        // the permission.
        assertEquals(0, recordings().size())

        // A schedule's record tap, the microphone granted this time: one recording, under the schedule's id and name.
        val again = tapRecord(7, "周会")
        // The new recorder asks again on open. The grant is set on the app before the result is
        // delivered, so later permission checks also pass.
        val ask = shadowOf(again).lastRequestedPermission
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        again.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        ChatTestSupport.waitUntil("the recording to start") { AudioRecordManager.isServiceRecording() }
        // The schedule's name replaces the generated "录音机 " name.
        assertEquals("周会", recordings().single().asJsonObject["recordingName"].asString)
        // The schedule id is kept on the shared data manager.
        assertEquals(7, AudioRecordDataManager.scheduleId)
    }
}
