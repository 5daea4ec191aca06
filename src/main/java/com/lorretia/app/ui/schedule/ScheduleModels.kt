/*
 * Derives display values from a schedule entity: normalized start and end timestamps, a time-range
 * label, the multi-day span and day index, and whether it repeats. Timestamps go through
 * normalizeEpochMs first, so every later step works in milliseconds. The label appends span and
 * index only for multi-day entries. The span prefers the entity's own totalDays over counting
 * local calendar days between start and end.
 */
package com.lorretia.app.ui.schedule

import com.lorretia.app.http.entity.ScheduleEntity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** 格式化日程时间段标签（如 "18:00 - 20:00"）。 */
fun ScheduleEntity.formatTimeRangeLabel(): String {
    // A missing start or end yields an empty label rather than a partial one.
    val startMs = resolvedStartTimeMs() ?: return ""
    val endMs = resolvedEndTimeMs() ?: return ""
    val fmt = SimpleDateFormat("HH:mm", Locale.CHINA)
    var label = "${fmt.format(Date(startMs))} - ${fmt.format(Date(endMs))}"
    multiDaySpan()?.let { span ->
        label += "（第${multiDayCurrentIndex()}天，共${span}天）"
    }
    return label
}

/** 解析日程重复类型的最终有效值，优先使用 [ScheduleEntity.repetitionType] 字段，其次回退到 AI 语义字段。 */
val ScheduleEntity.repetitionTypeResolved: String?
    get() = repetitionType?.takeIf { it.isNotEmpty() } ?: aiHjScheduleRepetitionTypeEnum

/** 判断日程是否为重复日程，综合 [ScheduleEntity.isRepeat]、[ScheduleEntity.repeatGroupId] 和重复类型进行判断。 */
fun ScheduleEntity.isRepeatingSchedule(): Boolean {
    // An explicit isRepeat wins, so false overrides a positive group id.
    isRepeat?.let { return it }
    val groupId = repeatGroupId
    return when {
        groupId != null && groupId > 0L -> true
        else -> ScheduleRepetitionOption.optionFor(repetitionTypeResolved).isRepeating
    }
}

private fun localMultiDaySpan(startMs: Long, endMs: Long): Int? {
    val c = Calendar.getInstance()
    c.timeInMillis = startMs
    val d0 = (c.clone() as Calendar).apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
    c.timeInMillis = endMs
    val d1 = (c.clone() as Calendar).apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
    // Counts midnights crossed: starting at 23:00 on day 1 and ending at 01:00 on day 3 gives 2,
    // so the span is 3. A same-day range gives 0 and returns null.
    val calendarDays = ((d1 - d0) / (24L * 60 * 60 * 1000)).toInt()
    return if (calendarDays >= 1) calendarDays + 1 else null
}

/** 当前显示的多天日程天数序号（1-based）。 */
fun ScheduleEntity.multiDayCurrentIndex(): Int =
    currentDay?.toInt()?.takeIf { it > 0 } ?: 1

/** 多天日程的总天数，多天日程返回天数，单日程返回 null。 */
fun ScheduleEntity.multiDaySpan(): Int? {
    // Only totals above 1 are used here; 0 or 1 fall through to the timestamp calculation.
    totalDays?.toInt()?.takeIf { it > 1 }?.let { return it }
    val startMs = resolvedStartTimeMs() ?: return null
    val endMs = resolvedEndTimeMs() ?: return null
    return localMultiDaySpan(startMs, endMs)
}

private fun normalizeEpochMs(value: Long): Long {
    // Values from 1 to 9999999999 are scaled from seconds, so 1700000000 becomes 1700000000000.
    // Zero, negatives and larger values pass through unchanged.
    return if (value in 1..9999999999L) value * 1000 else value
}

/** 解析日程的有效结束时间戳（毫秒）。 */
fun ScheduleEntity.resolvedEndTimeMs(): Long? = endTime?.toLong()?.let(::normalizeEpochMs)

/** 解析日程的有效开始时间戳（毫秒）。 */
fun ScheduleEntity.resolvedStartTimeMs(): Long? = startTime?.toLong()?.let(::normalizeEpochMs)
