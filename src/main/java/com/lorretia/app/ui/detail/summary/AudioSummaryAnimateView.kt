package com.lorretia.app.ui.detail.summary

import androidx.core.graphics.toColorInt

/**
 * The \n breaks each title onto two lines.
 */
const val AUDIO_SUMMARY_PROCESS_TITLE = "🫡 已收到你的任务，\n我正在为你进行 AI 总结..."
const val AUDIO_SUMMARY_ZX_PROCESS_TITLE = "🫡 已收到你的任务，\n在总结之前，我将先为你进行精准转写..."

/**
 * Steps 1–4 match by suffix: TITLE_n while running, END_n when done, ARRAY_n for its messages.
 */
const val AUDIO_SUMMARY_PROCESS_TITLE_1 = "进行AI原文理解"
const val AUDIO_SUMMARY_PROCESS_TITLE_2 = "进行笔记信息查看"
const val AUDIO_SUMMARY_PROCESS_TITLE_3 = "进行模板智能匹配"
const val AUDIO_SUMMARY_PROCESS_TITLE_4 = "进行AI智能总结"

const val AUDIO_SUMMARY_PROCESS_END_1 = "原文理解已完成"
const val AUDIO_SUMMARY_PROCESS_END_2 = "笔记等信息已查看"
const val AUDIO_SUMMARY_PROCESS_END_3 = "已选择总结模板"
const val AUDIO_SUMMARY_PROCESS_END_4 = "AI智能总结已完成"


/**
 * Every step array holds two messages. Steps 2 and 3 repeat one text twice.
 */
val AUDIO_SUMMARY_PROCESS_ARRAY_1 = arrayOf("正在上传原文内容...", "AI开始分析材料...")
val AUDIO_SUMMARY_PROCESS_ARRAY_2 = arrayOf("正在查看笔记等信息...", "正在查看笔记等信息...")
val AUDIO_SUMMARY_PROCESS_ARRAY_3 = arrayOf("正在进行模板匹配...", "正在进行模板匹配...")
val AUDIO_SUMMARY_PROCESS_ARRAY_4 = arrayOf("多模型正在同时总结...", "正在汇总最终结果...")

private val COLOR_PROCESS_GRAY = "#999999".toColorInt()
/**
 * Same gray with alpha 0x80, about half opacity.
 */
private val COLOR_PROCESS_GRAY_DIM = "#80999999".toColorInt()
