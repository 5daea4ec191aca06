/*
 * Enumerates the recording modes. Each mode carries a display name, a type string, a mode title
 * and description, and audio parameter labels. It also carries a normal and a gray icon, flags for
 * automatic speech recognition and translation, and a summary template id. Every entry passes -1
 * as summaryTemplateId.
 */
package com.lorretia.app.ui.audio

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lorretia.app.R

/**
 * value() returns type, which does not always match the constant name, so valueOf on a type string
 * can fail or pick a different entry.
 */
enum class AudioRecordType (val displayName: String, val type: String, val modeName: String, val modeDesc: String,
                            val modeParams:List<String>, @param:DrawableRes val modeIconRes: Int,
                            @param:DrawableRes val modeSmallIconRes: Int, val autoAsr: Boolean, val translate: Boolean,
                            @param:StringRes val summaryTemplateId: Int) {
    /**
     * realtime shares the type machineRecorder with the machineRecorder entry and differs from it
     * in name and in autoAsr true, so the type string alone cannot tell the two apart.
     */
    realtime("实时录音转文字", "machineRecorder", "通用模式", "AI降噪，兼容性好，声音还原度高",
        listOf("双声道", "44100HZ", "96KB/S"), R.drawable.asr_mode_common, R.drawable.asr_mode_common_gray, true, false,
        -1),
    /**
     * multi and meetingRecorderV2 share labels and icons, but only meetingRecorderV2 has autoAsr
     * true.
     */
    multi("多人会议", "multi", "会议模式", "开会、课堂专用，声音采集范围更广",
        listOf("单声道", "44100HZ", "768KB/S"), R.drawable.asr_mode_meeting, R.drawable.asr_mode_meeting_gray, false, false,
        -1),
    classroomV2("课堂录音", "classroomV2", "课堂模式", "学校上课专用，捕获声音范围更广",
        listOf("单声道", "44100HZ", "768KB/S"), R.drawable.asr_mode_classroom,
        R.drawable.asr_mode_classroom_gray, true, false, -1),
    machineRecorder("录音机", "machineRecorder", "通用模式", "AI降噪，兼容性好，声音还原度高",
        listOf("双声道", "44100HZ", "96KB/S"), R.drawable.asr_mode_common, R.drawable.asr_mode_common_gray, false, false,
        -1),
    meetingRecorderV2("会议录音", "meetingRecorderV2", "会议模式", "开会、课堂专用，声音采集范围更广",
        listOf("单声道", "44100HZ", "768KB/S"), R.drawable.asr_mode_meeting,
        R.drawable.asr_mode_meeting_gray, true, false, -1),
    mobileRecorder("手机内录", "mobileRecorder", "内录模式", "录制手机内部声音，无损音质",
        listOf("44100HZ", "192KB/S"), R.drawable.asr_mode_neilu, R.drawable.asr_mode_neilu_gray, true, false,
        -1),
    /**
     * simultaneous is the only entry with translate set to true.
     */
    simultaneous("同声传译", "simultaneous", "通用模式", "AI降噪，兼容性好，声音还原度高",
        listOf("双声道", "44100HZ", "96KB/S"), R.drawable.asr_mode_common, R.drawable.asr_mode_common_gray, true, true,
        -1),
    evidenceRecorder("取证录音", "evidenceRecorder", "采证模式", "法律取证录音必备，声音采集更清晰",
        listOf("双声道", "44100HZ", "320KB/S"), R.drawable.asr_mode_meeting,
        R.drawable.asr_mode_meeting_gray, false, false, -1),
    interviewRecorder("采访访谈", "interviewRecorder", "降噪模式", "智能消除环境噪音，保证声音质量",
        listOf("单声道", "44100HZ", "192KB/S"), R.drawable.asr_mode_jiangzao,
        R.drawable.asr_mode_jiangzao_gray, false, false, -1),
    /**
     * quickRecorder's type is privacy rather than its constant name, so valueOf("privacy") throws
     * IllegalArgumentException.
     */
    quickRecorder("快速模式", "privacy", "快速模式", "一键启动录音，快速又隐私",
        listOf("双声道", "44100HZ", "320KB/S"), R.drawable.asr_mode_quick,
        R.drawable.asr_mode_quick_gray, false, false, -1);

    /**
     * Returns type, not name; for realtime and machineRecorder it gives the same string.
     */
    fun value()= type
}
