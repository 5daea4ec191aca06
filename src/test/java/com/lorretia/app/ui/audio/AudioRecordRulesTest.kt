/*
 * Checks rules behind recording under Robolectric, each test against one of the app's shared
 * objects. Most of these objects keep process-wide state. tearDown therefore resets the
 * accumulators, the quota snapshot and the attribution type after every test, and drops the cached
 * record 9001. The accumulator tests use real sleeps of just over a second because they count
 * whole seconds. The timer test instead advances the main looper's clock, so its totals are exact.
 */
package com.lorretia.app.ui.audio

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorretia.app.LocalServer
import com.lorretia.app.analysis.UserAttributionTypeManager
import com.lorretia.app.ui.audio.asr.asrSocketUrl
import com.lorretia.app.ui.audio.data.AsrWebSocketHealthAccumulator
import com.lorretia.app.ui.audio.data.AudioRecordCacheManager
import com.lorretia.app.ui.audio.data.AudioRecordTempCacheData
import com.lorretia.app.ui.audio.data.OfflineNetworkAccumulator
import com.lorretia.app.ui.audio.internal.TencentCloudAsrSignature
import com.lorretia.app.ui.audio.ip.AudioRecordIPBubbleController
import com.lorretia.app.ui.audio.ip.IPCompanionView
import com.lorretia.app.ui.audio.timer.AudioRecordCountingTimer
import com.lorretia.app.ui.audio.view.MarkerEditText
import com.lorretia.app.utils.UserPrefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AudioRecordRulesTest {

    @After
    fun tearDown() {
        OfflineNetworkAccumulator.reset()
        AudioRecordQuotaSnapshot.reset()
        // The quota test switches to a channel attribution; "natural" is what the other tests
        // expect.
        UserAttributionTypeManager.applyUserAttributionType("natural")
        AsrWebSocketHealthAccumulator.setRecordingActive(false)
        AsrWebSocketHealthAccumulator.reset()
        // Drops the cache entry the snapshot test created under id 9001.
        AudioRecordCacheManager.remove(9001)
    }

    @Test
    fun channelUserWithoutQuotaIsKeptFromLiveTranscription() {
        // No signed-in user: no remaining time.
        UserPrefs.clear()
        UserAttributionTypeManager.applyUserAttributionType("douyin_ad")
        // The snapshot is taken as at recording start; with no user signed in, the tier is ZERO.
        AudioRecordQuotaSnapshot.refreshAtRecordingStart()
        assertEquals(NonVipRecordingQuotaTier.ZERO, AudioRecordQuotaSnapshot.nonVipQuotaTier)
        // A channel attribution with a ZERO tier is blocked from live transcription.
        assertTrue(AudioRecordAsrGate.isChannelUserZeroQuotaBlocked())

        UserAttributionTypeManager.applyUserAttributionType("natural")
        // The same zero quota does not block a natural user, so the block depends on the
        // attribution and not on the quota alone.
        assertFalse(AudioRecordAsrGate.isChannelUserZeroQuotaBlocked())
    }

    @Test
    fun speechSocketsAreAddressedOnTheConfiguredBackend() {
        // Replaces only the first "http", so an http base becomes ws and an https base becomes
        // wss, with host and path kept.
        val base = LocalServer.baseUrl.replaceFirst("http", "ws")
        // The Tencent URL is built on the configured backend and not on a fixed host. The voice id
        // and a signature travel as query parameters.
        val tencent = TencentCloudAsrSignature.generateUrl(1_700_000_000, "1000000", "sid", "skey", "voice-1")
        assertTrue(tencent, tencent.startsWith("${base}asr/tencent?"))
        assertTrue(tencent, tencent.contains("voice_id=voice-1") && tencent.contains("&signature="))
        // asrSocketUrl joins the ws base and the given path.
        assertEquals("${base}asr/iflytek", asrSocketUrl("asr/iflytek"))
    }

    @Test
    fun offlineStretchesAddUpInWholeSecondsAndResetClearsThem() {
        // Finalizing with no open stretch adds nothing, so the total stays 0.
        OfflineNetworkAccumulator.finalizeSegment()
        assertEquals(0L, OfflineNetworkAccumulator.accumulatedSeconds)

        OfflineNetworkAccumulator.beginSegmentIfNeeded()
        // Sleeps just past one second so the stretch counts as 1 whole second.
        Thread.sleep(1100)
        // A second begin while offline keeps the first start time.
        OfflineNetworkAccumulator.beginSegmentIfNeeded()
        OfflineNetworkAccumulator.finalizeSegment()
        assertEquals(1L, OfflineNetworkAccumulator.accumulatedSeconds)
        // Closing again without a new offline stretch adds nothing.
        OfflineNetworkAccumulator.finalizeSegment()
        assertEquals(1L, OfflineNetworkAccumulator.accumulatedSeconds)

        OfflineNetworkAccumulator.reset()
        assertEquals(0L, OfflineNetworkAccumulator.accumulatedSeconds)
    }

    @Test
    fun aPauseBetweenTwoTicksKeepsTheTimeSinceTheLastTick() {
        val timer = AudioRecordCountingTimer()
        val main = shadowOf(Looper.getMainLooper())
        // The timer runs on the main looper, so only idleFor moves its time forward.
        timer.start()
        main.idleFor(Duration.ofMillis(700))
        timer.pause()
        timer.resume()
        main.idleFor(Duration.ofMillis(700))
        timer.pause()
        // 700 + 700 = 1400. The time between the last tick and each pause is counted, not dropped
        // back to the previous tick.
        assertEquals(1400L, timer.getCurrentTime())
        timer.stop()
    }

    @Test
    fun theCachedSnapshotKeepsTheSpeechDisconnectThatTheFinishCloses() {
        // Online, as Robolectric's default network is not.
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // Creates the cached record that updateOfflineSnapshot writes into.
        AudioRecordCacheManager.put(AudioRecordTempCacheData(id = 9001))
        // Marks recording active and opens a disconnect stretch, which then runs for just over a
        // second of real time.
        AsrWebSocketHealthAccumulator.setRecordingActive(true)
        AsrWebSocketHealthAccumulator.beginDisconnectIfNeeded()
        Thread.sleep(1100)

        // Writing the snapshot closes the open disconnect stretch and stores its 1 whole second on
        // the cached record.
        AudioRecordCacheManager.updateOfflineSnapshot(9001, 0L, recordTimeMs = 60_000L)
        assertEquals(1L, AudioRecordCacheManager.get(9001)!!.asrDisconnectedAccumulatedSeconds)
    }

    @Test
    fun markersPastedAnywhereInANoteShowAsMarkers() {
        val note = MarkerEditText(RuntimeEnvironment.getApplication())
        note.setText("hello")
        // A marker inserted at the start and two appended at the end all get spans, so markers are
        // found wherever an edit puts them.
        note.text!!.insert(0, "[MARK:00:00:05]")
        note.text!!.append("[MARK:00:01:00] and [MARK:00:02:00]")
        val text = note.text!!
        val marked = text.getSpans(0, text.length, MarkerEditText.MarkerSpan::class.java)
            .map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) }.sorted()
        assertEquals(listOf("[MARK:00:00:05]", "[MARK:00:01:00]", "[MARK:00:02:00]"), marked)
    }

    /**
     * Depth-first search that returns the text of the first TextView in the tree, or null if there
     * is none.
     */
    private fun bubbleText(view: View): String? = when (view) {
        is TextView -> view.text.toString()
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { bubbleText(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun theOfflineHintStaysUntilTheNetworkIsBackThenTheBubblesReturn() {
        val app = RuntimeEnvironment.getApplication()
        val transcription = IPCompanionView(app)
        val summary = IPCompanionView(app)
        // The two lambdas are empty callbacks; this test only reads the bubbles' text.
        val bubbles = AudioRecordIPBubbleController(transcription, summary, {}, {})
        // A summary poll is about to send; after the network returns, the summary bubble shows the
        // summarizing text.
        bubbles.onSummaryPollWillSend()
        bubbles.onNetworkChanged(false)
        // Two seconds in, still nothing transcribed.
        bubbles.onTick(2_000L)
        // Runs the work posted to the main thread so the offline text is applied before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AudioRecordIPBubbleController.OFFLINE_BUBBLE_TEXT, bubbleText(transcription))

        bubbles.onNetworkChanged(true)
        // Reconnecting replaces the offline hint at once, without idling the looper again.
        assertEquals("你说吧，我来帮你记录", bubbleText(transcription))
        assertEquals(AudioRecordIPBubbleController.SUMMARY_SUMMARIZING_TEXT, bubbleText(summary))
    }
}
