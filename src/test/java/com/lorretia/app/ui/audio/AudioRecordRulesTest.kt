package com.lorretia.app.ui.audio

import com.lorretia.app.analysis.UserAttributionTypeManager
import com.lorretia.app.ui.audio.data.OfflineNetworkAccumulator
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
    }

    @Test
    fun channelUserWithoutQuotaIsKeptFromLiveTranscription() {
        UserAttributionTypeManager.applyUserAttributionType("douyin_ad")
        AudioRecordQuotaSnapshot.refreshAtRecordingStart()
        assertEquals(NonVipRecordingQuotaTier.ZERO, AudioRecordQuotaSnapshot.nonVipQuotaTier)
        assertTrue(AudioRecordAsrGate.isChannelUserZeroQuotaBlocked())

        UserAttributionTypeManager.applyUserAttributionType("natural")
        assertFalse(AudioRecordAsrGate.isChannelUserZeroQuotaBlocked())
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
