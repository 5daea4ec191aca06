/*
 * Throttles the rating prompt with two values kept in private shared preferences: a count of
 * summary generations and the time the prompt was last shown.
 * registerAppReviewSummaryGenerationTrigger increments the count and reports when the prompt may
 * appear. After showing it, markRatingPromptShown stores the time and resets the count.
 */
package com.lorretia.app.ui.detail.utils

import android.content.Context
import androidx.core.content.edit
import com.lorretia.app.App
import java.util.Date

/**
 * 评分提示逻辑管理类
 */
object RatingPromptManager {

    private const val PREFS_NAME = "RatingPromptPrefs"
    private const val KEY_LAST_SHOWN_AT = "last_shown_at"

    /** 音源完成转写计数规则 */
    private const val KEY_SUMMARY_GENERATION_COUNT = "summary_generation_count"

    private val sharedPrefs by lazy {
        App.instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * 判断是否允许显示评分弹窗
     * 规则：距离上次弹出至少 1 个月
     */
    fun canShowRatingPrompt(now: Date = Date()): Boolean {
        val lastShownAt = sharedPrefs.getLong(KEY_LAST_SHOWN_AT, -1L)
        // The -1 default or any non-positive stored value means never shown, so the prompt is
        // allowed.
        if (lastShownAt <= 0L) return true

        val calendar = java.util.Calendar.getInstance()
        calendar.timeInMillis = lastShownAt
        // Uses calendar months, not a fixed span; for example, shown on Jan 31 allows again from
        // Feb 28 or 29.
        calendar.add(java.util.Calendar.MONTH, 1)
        val oneMonthLater = calendar.timeInMillis

        return now.time >= oneMonthLater
    }

    /**
     * 标记评分弹窗已显示
     */
    fun markRatingPromptShown(shownAt: Date = Date()) {
        sharedPrefs.edit {
            putLong(KEY_LAST_SHOWN_AT, shownAt.time)
            putInt(KEY_SUMMARY_GENERATION_COUNT, 0) // 重置转写次数
        }
    }

    /**
     * 记录音源生成 AI 回复摘要次数（从 0 开始计数），
     * 当累计达到 2 次时触发评分弹窗（首次不触发）
     */
    fun registerAppReviewSummaryGenerationTrigger(): Boolean {
        val currentCount = sharedPrefs.getInt(KEY_SUMMARY_GENERATION_COUNT, 0)
        val newCount = currentCount + 1
        sharedPrefs.edit {
            putInt(KEY_SUMMARY_GENERATION_COUNT, newCount)
        }
        // The count goes 1, 2, 3…, so the first call returns false. Later calls return true only
        // once a month has passed, and the count keeps rising until markRatingPromptShown resets
        // it.
        return newCount >= 2 && canShowRatingPrompt()
    }
}
