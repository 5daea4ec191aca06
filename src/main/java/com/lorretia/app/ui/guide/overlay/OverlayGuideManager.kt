/*
 * Keeps the display rules for the overlay tutorials and the home web tour. Each nested object
 * reads and writes its own boolean or int keys through PreferenceUtils, so the state survives
 * restarts. The one exception is HomeWebGuide's skip flag, which is held only in memory.
 * OverlayGuideDialog.commit calls the matching markHandled, and callers query shouldShow or a
 * record-and-check function before asking for a dialog.
 */
package com.lorretia.app.ui.guide.overlay

import com.lorretia.app.utils.PreferenceUtils
import com.lorretia.app.utils.SP_GUIDE_DADA_UPGRADE_LAST_LEVEL
import com.lorretia.app.utils.SP_GUIDE_DADA_UPGRADE_SHOWN
import com.lorretia.app.utils.SP_GUIDE_DATASET_SHOWN
import com.lorretia.app.utils.SP_GUIDE_HOME_FUNC_CLICKED
import com.lorretia.app.utils.SP_GUIDE_HOME_FUNC_LAUNCH_COUNT
import com.lorretia.app.utils.SP_GUIDE_HOME_FUNC_SHOWN
import com.lorretia.app.utils.SP_GUIDE_NOTE_MARK_SHOWN
import com.lorretia.app.utils.SP_HOME_WEB_GUIDE_SHOWN

/**
 * 遮罩式教學彈窗（4 種）與首頁 Web 導覽教學的顯示條件判斷；
 * 判斷邏輯在此集中，避免散落。
 */
object OverlayGuideManager {

    // ---------- #1 嗒嗒升級教學 ----------
    object DadaUpgrade {
        /**
         * 記錄當前等級（null 或 ≤0 時不記錄）。
         * 僅在尚未看過、之前已記錄過等級（>0）且本次等級更高時回傳 true。
         */
        fun recordLevelAndShouldShow(level: Int?): Boolean {
            // A missing or non-positive level returns early without touching the stored level.
            if (level == null || level <= 0) return false
            val prev = PreferenceUtils.getInt(SP_GUIDE_DADA_UPGRADE_LAST_LEVEL, 0)
            // The level is stored before the seen-check, so the baseline stays current even after
            // the guide has been handled.
            PreferenceUtils.putInt(SP_GUIDE_DADA_UPGRADE_LAST_LEVEL, level)
            if (!shouldShow()) return false // 全程只看 1 次，已看過直接不彈
            // Example: stored 0, level 3 stores 3 and returns false; the next call with 4 sees
            // prev 3 and returns true; a call with 3 again returns false; a drop to 2 stores 2, so
            // a later 3 returns true.
            return if (prev <= 0) {
                false // 尚無先前等級紀錄 → 只記錄、不彈
            } else {
                level > prev // 等級上升才彈
            }
        }
        /** 彈窗互動後呼叫（全程只看 1 次）。 */
        fun markHandled() = PreferenceUtils.putBoolean(SP_GUIDE_DADA_UPGRADE_SHOWN, true)
        /** 尚未看過 → true。 */
        fun shouldShow(): Boolean = !PreferenceUtils.getBoolean(SP_GUIDE_DADA_UPGRADE_SHOWN, false)
    }

    // ---------- #2 知識庫引導 ----------
    object DataSet {
        /** 彈窗互動後呼叫（全程只看 1 次）。 */
        fun markHandled() = PreferenceUtils.putBoolean(SP_GUIDE_DATASET_SHOWN, true)

        /** 是否尚未看過 → 可顯示引導。 */
        fun shouldShow(): Boolean = !PreferenceUtils.getBoolean(SP_GUIDE_DATASET_SHOWN, false)
    }

    // ---------- #3 功能懶人包 ----------
    object HomeFunc {
        /** 累計啟動計數 ≥4 次且未顯示過、未點過「功能更多」→ 可提醒。 */
        fun shouldShow(): Boolean {
            // The flags are checked before the counter, so either flag blocks the guide no matter
            // how high the count is.
            if (PreferenceUtils.getBoolean(SP_GUIDE_HOME_FUNC_SHOWN, false)) return false
            if (PreferenceUtils.getBoolean(SP_GUIDE_HOME_FUNC_CLICKED, false)) return false
            // This reads the count without incrementing it, so it keeps returning true until one
            // of the flags is set.
            return PreferenceUtils.getInt(SP_GUIDE_HOME_FUNC_LAUNCH_COUNT, 0) >= 4
        }

        /** 累加啟動次數並回傳是否該提醒（已點過或已顯示過則不累加）。 */
        fun recordLaunchAndShouldShow(): Boolean {
            // Once either flag is set, the counter stops growing.
            if (PreferenceUtils.getBoolean(SP_GUIDE_HOME_FUNC_CLICKED, false)) return false
            if (PreferenceUtils.getBoolean(SP_GUIDE_HOME_FUNC_SHOWN, false)) return false
            // Example: starting from 0, launches one to three store 1 to 3 and return false; the
            // fourth stores 4 and returns true, and every later launch also returns true until a
            // flag is set.
            val newCount = PreferenceUtils.getInt(SP_GUIDE_HOME_FUNC_LAUNCH_COUNT, 0) + 1
            PreferenceUtils.putInt(SP_GUIDE_HOME_FUNC_LAUNCH_COUNT, newCount)
            return newCount >= 4
        }

        /** 點過「功能更多」即視為已學會（之後不再提醒）。 */
        fun markFuncMoreClicked() {
            // Both flags are set so that shouldShow and recordLaunchAndShouldShow each return
            // false at their first check.
            PreferenceUtils.putBoolean(SP_GUIDE_HOME_FUNC_CLICKED, true)
            PreferenceUtils.putBoolean(SP_GUIDE_HOME_FUNC_SHOWN, true)
        }

        /** 顯示過一次後呼叫，之後不再提醒。 */
        fun markHandled() = PreferenceUtils.putBoolean(SP_GUIDE_HOME_FUNC_SHOWN, true)
    }

    // ---------- #4 筆記快捷標記 ----------
    object NoteMark {
        /** 彈窗互動後呼叫（全程只看 1 次）。 */
        fun markHandled() = PreferenceUtils.putBoolean(SP_GUIDE_NOTE_MARK_SHOWN, true)

        /** 是否尚未看過 → 可顯示。 */
        fun shouldShow(): Boolean = !PreferenceUtils.getBoolean(SP_GUIDE_NOTE_MARK_SHOWN, false)
    }

    // ---------- 首頁 Web 導覽 ----------
    object HomeWebGuide {
        /**
         * 本行程內略過首頁自動導覽一次的旗標。
         */
        @Volatile
        private var skipForThisProcess: Boolean = false

        /** 標記首頁 Web 導覽已看過。 */
        fun markHandled() = PreferenceUtils.putBoolean(SP_HOME_WEB_GUIDE_SHOWN, true)

        /** 本行程內略過一次首頁自動導覽，不寫入 [markHandled] 的紀錄。 */
        fun markSkipOnceForLaunchGuideEntry() {
            // The flag lives only in process memory and is reset when the process restarts;
            // nothing here sets it back to false within a process.
            skipForThisProcess = true
        }

        /** 是否尚未看過首頁 Web 導覽。 */
        fun shouldShow(): Boolean = !PreferenceUtils.getBoolean(SP_HOME_WEB_GUIDE_SHOWN, false)

        /**
         * This is independent of shouldShow, so callers combine the two checks themselves.
         */
        fun shouldSkipForThisProcess(): Boolean = skipForThisProcess
    }
}
