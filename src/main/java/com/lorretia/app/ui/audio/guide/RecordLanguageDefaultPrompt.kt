/*
 * Decides whether to offer the default-language guide when the recording language changes during a
 * session, and shows it. showIfNeeded runs shouldPrompt and opens the dialog, counting each
 * display in preferences. Confirming stores a flag and updates the default language. Both stored
 * values gate later prompts, so the guide stops after a confirmation or after two displays.
 */
package com.lorretia.app.ui.audio.guide

import android.app.Activity
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import com.lorretia.app.R
import com.lorretia.app.ui.audio.service.AudioRecordManager
import com.lorretia.app.utils.PreferenceUtils
import com.lorretia.app.utils.SP_RECORD_LANGUAGE_DEFAULT_PROMPT_CONFIRMED
import com.lorretia.app.utils.SP_RECORD_LANGUAGE_DEFAULT_PROMPT_SHOW_COUNT
import com.lorretia.app.utils.UserPreferenceReporter
import com.lorretia.app.view.Toasty

/**
 * 切换全局默认语言时的引导策略。
 *
 * 触发条件：
 * - 仅录音进行中（录制或暂停）
 * - 当前默认录音语言为中文
 * - 录音中把默认语言从中文改为其他语言
 * - 未确认过、累计展示次数 < [MAX_SHOW_COUNT]
 */
object RecordLanguageDefaultPrompt {
    /**
     * Compared with >=, so stored counts 0 and 1 still allow the guide and 2 blocks it.
     */
    private const val MAX_SHOW_COUNT = 2
    private const val CHINESE_DISPLAY_NAME = "中文"

    /**
     * The match is an exact string comparison on display names, so null or any other spelling
     * counts as not Chinese.
     */
    private fun isChinese(language: String?): Boolean {
        return language == CHINESE_DISPLAY_NAME
    }

    /**
     * Called only after the dialog show call returns non-null.
     */
    private fun markShown() {
        val count = PreferenceUtils.getInt(SP_RECORD_LANGUAGE_DEFAULT_PROMPT_SHOW_COUNT, 0)
        PreferenceUtils.putInt(SP_RECORD_LANGUAGE_DEFAULT_PROMPT_SHOW_COUNT, count + 1)
    }

    fun isRecordingSession(): Boolean {
        val mgr = AudioRecordManager
        // A paused recording counts as a session just like an active one.
        return mgr.isServiceRecording() || mgr.isServicePaused()
    }

    fun shouldPrompt(
        previousLanguage: String,
        newLanguage: String,
        isRecordingSession: Boolean,
    ): Boolean {
        if (!isRecordingSession) return false
        if (PreferenceUtils.getBoolean(SP_RECORD_LANGUAGE_DEFAULT_PROMPT_CONFIRMED, false)) return false
        if (PreferenceUtils.getInt(SP_RECORD_LANGUAGE_DEFAULT_PROMPT_SHOW_COUNT, 0) >= MAX_SHOW_COUNT) {
            return false
        }

        // Besides the previous language, the app-wide default must also be the Chinese display
        // name.
        val appDefault = UserPreferenceReporter.defaultRecordLanguageDisplayName()
        if (!isChinese(appDefault)) return false

        val prev = previousLanguage
        if (!isChinese(prev)) return false
        val next = newLanguage
        // E.g. previous Chinese and next "English" gives true; an empty next, or next also
        // Chinese, gives false.
        return !isChinese(next) && next.isNotEmpty() && prev != next
    }

    fun showIfNeeded(
        activity: Activity,
        previousLanguage: String,
        newLanguage: String,
        isRecordingSession: Boolean,
        anchorView: View,
        scope: LifecycleCoroutineScope,
    ) {
        if (!shouldPrompt(previousLanguage, newLanguage, isRecordingSession)) return

        if (activity.isFinishing || activity.isDestroyed) return

        // A null return means the activity is going away, and the ?: return leaves the show count
        // unchanged.
        RecordLanguageDefaultAlertDialog.show(
            activity = activity,
            languageName = newLanguage,
            anchorView = anchorView,
            onConfirm = {
                PreferenceUtils.putBoolean(SP_RECORD_LANGUAGE_DEFAULT_PROMPT_CONFIRMED, true)
                UserPreferenceReporter.updateDefaultRecordingLanguage(scope, newLanguage)
                Toasty.show(activity.getString(R.string.preference_language_success_toast))
            },
            onCancel = { },
        ) ?: return

        markShown()
    }
}
