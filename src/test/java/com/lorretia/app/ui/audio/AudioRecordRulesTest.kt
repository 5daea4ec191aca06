package com.lorretia.app.ui.audio

import com.lorretia.app.LocalServer
import com.lorretia.app.analysis.UserAttributionTypeManager
import com.lorretia.app.ui.audio.asr.asrSocketUrl
import com.lorretia.app.ui.audio.data.OfflineNetworkAccumulator
import com.lorretia.app.ui.audio.internal.TencentCloudAsrSignature
import com.lorretia.app.utils.UserPrefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AudioRecordRulesTest {

    @After
    fun tearDown() {
        OfflineNetworkAccumulator.reset()
        AudioRecordQuotaSnapshot.reset()
        UserAttributionTypeManager.applyUserAttributionType("natural")
    }

    @Test
    fun channelUserWithoutQuotaIsKeptFromLiveTranscription() {
        // No signed-in user: no remaining time.
        UserPrefs.clear()
        UserAttributionTypeManager.applyUserAttributionType("douyin_ad")
        AudioRecordQuotaSnapshot.refreshAtRecordingStart()
        assertEquals(NonVipRecordingQuotaTier.ZERO, AudioRecordQuotaSnapshot.nonVipQuotaTier)
        assertTrue(AudioRecordAsrGate.isChannelUserZeroQuotaBlocked())

        UserAttributionTypeManager.applyUserAttributionType("natural")
        assertFalse(AudioRecordAsrGate.isChannelUserZeroQuotaBlocked())
    }

    @Test
    fun speechSocketsAreAddressedOnTheConfiguredBackend() {
        val base = LocalServer.baseUrl.replaceFirst("http", "ws")
        val tencent = TencentCloudAsrSignature.generateUrl(1_700_000_000, "1000000", "sid", "skey", "voice-1")
        assertTrue(tencent, tencent.startsWith("${base}asr/tencent?"))
        assertTrue(tencent, tencent.contains("voice_id=voice-1") && tencent.contains("&signature="))
        assertEquals("${base}asr/iflytek", asrSocketUrl("asr/iflytek"))
    }

    @Test
    fun offlineStretchesAddUpInWholeSecondsAndResetClearsThem() {
        OfflineNetworkAccumulator.finalizeSegment()
        assertEquals(0L, OfflineNetworkAccumulator.accumulatedSeconds)

        OfflineNetworkAccumulator.beginSegmentIfNeeded()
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
}
