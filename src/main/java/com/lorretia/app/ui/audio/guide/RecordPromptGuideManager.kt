/*
 * Keeps in preferences whether each recording-related guide has been handled, with one nested
 * object per guide. Each object pairs a shouldShow read with a markHandled that sets a boolean key
 * to true, after which shouldShow returns false. MoreFeature also counts recording starts, so its
 * guide appears only from the second recording on.
 */
package com.lorretia.app.ui.audio.guide

import com.lorretia.app.utils.PreferenceUtils
import com.lorretia.app.utils.SP_HAS_SHOWN_TODO_SYNC_GUIDE
import com.lorretia.app.utils.SP_RECORD_MORE_FEATURE_GUIDE_HANDLED
import com.lorretia.app.utils.SP_RECORD_NOTE_ENTRY_GUIDE_HANDLED
import com.lorretia.app.utils.SP_RECORD_RECORDING_COUNT
import com.lorretia.app.utils.SP_RECORD_SUMMARY_READY_GUIDE_HANDLED
import com.lorretia.app.utils.SP_RECORD_TEMPLATE_GUIDE_HANDLED

/**
 * 录音相关各类引导的展示判断与已处理标记。
 */
object RecordPromptGuideManager {

    object MoreFeature {
        fun shouldShow(): Boolean {
            if (PreferenceUtils.getBoolean(SP_RECORD_MORE_FEATURE_GUIDE_HANDLED, false)) return false
            // Two recordRecordingStarted calls lift the count from 0 to 2, enough to show; one
            // call gives 1, too few.
            return PreferenceUtils.getInt(SP_RECORD_RECORDING_COUNT, 0) >= 2
        }

        /** 累计录音次数；满 2 次后触发「更多能力引导」。 */
        fun recordRecordingStarted() {
            // Once handled, counting stops and the stored count stays where it was.
            if (PreferenceUtils.getBoolean(SP_RECORD_MORE_FEATURE_GUIDE_HANDLED, false)) return
            val count = PreferenceUtils.getInt(SP_RECORD_RECORDING_COUNT, 0)
            PreferenceUtils.putInt(SP_RECORD_RECORDING_COUNT, count + 1)
        }

        fun markHandled() {
            PreferenceUtils.putBoolean(SP_RECORD_MORE_FEATURE_GUIDE_HANDLED, true)
        }
    }

    object NoteEntry {
        fun shouldShow(): Boolean {
            // The default of false means the guide shows until markHandled has run.
            return !PreferenceUtils.getBoolean(SP_RECORD_NOTE_ENTRY_GUIDE_HANDLED, false)
        }

        fun markHandled() {
            PreferenceUtils.putBoolean(SP_RECORD_NOTE_ENTRY_GUIDE_HANDLED, true)
        }
    }

    object Template {
        fun shouldShow(): Boolean {
            return !PreferenceUtils.getBoolean(SP_RECORD_TEMPLATE_GUIDE_HANDLED, false)
        }

        fun markHandled() {
            PreferenceUtils.putBoolean(SP_RECORD_TEMPLATE_GUIDE_HANDLED, true)
        }
    }

    object TodoSync {
        fun shouldShow(): Boolean {
            return !PreferenceUtils.getBoolean(SP_HAS_SHOWN_TODO_SYNC_GUIDE, false)
        }

        fun markHandled() {
            PreferenceUtils.putBoolean(SP_HAS_SHOWN_TODO_SYNC_GUIDE, true)
        }
    }

    /** 摘要就绪引导。 */
    object SummaryReady {
        fun shouldShow(): Boolean {
            // The default of false means the summary-ready guide shows until markHandled has been
            // called.
            return !PreferenceUtils.getBoolean(SP_RECORD_SUMMARY_READY_GUIDE_HANDLED, false)
        }

        fun markHandled() {
            PreferenceUtils.putBoolean(SP_RECORD_SUMMARY_READY_GUIDE_HANDLED, true)
        }
    }
}
