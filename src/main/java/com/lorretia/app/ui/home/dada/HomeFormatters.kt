package com.lorretia.app.ui.home.dada

import com.lorretia.app.http.entity.AudioDetailEntity
import com.lorretia.app.http.entity.ScheduleEntity
import com.lorretia.app.http.entity.TodoEntity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object HomeFormatters {

    private val timeFmt = SimpleDateFormat("HH:mm", Locale.CHINA)
    private val fileDateSameYearFmt = SimpleDateFormat("M月d日 HH:mm", Locale.CHINA)
    private val fileDateOtherYearFmt = SimpleDateFormat("yyyy年M月d日 HH:mm", Locale.CHINA)
    private val dayDateFmt = SimpleDateFormat("M月d日", Locale.CHINA)
    /**
     * formatDate accepts only this pattern; any string that fails to parse is returned unchanged.
     */
    private val parseFmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)

    /**
     * Both ends are needed for a range; for example, a description with 09:00 and 10:30 gives
     * "desc 09:00 - 10:30". If either end is null, only the description is returned, or an empty
     * string if there is none.
     */
    private fun buildScheduleRange(start: Long?, end: Long?, desc: String?): String {
        if (start != null && end != null) {
            val startTimeStr = timeFmt.format(Date(start))
            val endTimeStr = timeFmt.format(Date(end))
            return if (!desc.isNullOrEmpty()) "$desc $startTimeStr - $endTimeStr"
            else "$startTimeStr - $endTimeStr"
        }
        return desc ?: ""
    }

    /**
     * The year is dropped only when the deadline falls in the current year by the device calendar.
     */
    private fun formatTodoDeadline(millis: Long): String {
        val date = Date(millis)
        val cal = Calendar.getInstance().apply { time = date }
        return if (cal.get(Calendar.YEAR) == Calendar.getInstance()
                .get(Calendar.YEAR)
        ) fileDateSameYearFmt.format(date) else fileDateOtherYearFmt.format(date)
    }

    fun formatDate(dateStr: String?): String {
        if (dateStr.isNullOrEmpty()) return ""
        val date = runCatching { parseFmt.parse(dateStr) }.getOrNull() ?: return dateStr
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        val cal = Calendar.getInstance().apply { time = date }
        // For example, "2023-05-06 14:03:00" gives "2023年5月6日 14:03" in another year and "5月6日
        // 14:03" in 2023.
        return if (cal.get(Calendar.YEAR) == currentYear) fileDateSameYearFmt.format(date)
        else fileDateOtherYearFmt.format(date)
    }

    fun formatDuration(millis: Long): String {
        // Negative input is clamped to zero. For example, 3723500 ms is 3723 s, which gives
        // 01:02:03. Hours are not capped, so 100 hours or more prints three digits, and
        // Locale.ROOT keeps the digits ASCII.
        val totalSeconds = (if (millis < 0) 0L else millis) / 1000
        val hours = totalSeconds / 3600L
        val minutes = (totalSeconds % 3600L) / 60L
        val seconds = totalSeconds % 60L
        return String.format(Locale.ROOT, "%02d:%02d:%02d", hours, minutes, seconds)
    }

    fun mapLatestFile(e: AudioDetailEntity): LatestFileItem {
        // Only the "waitzx" state gets a status label; every other state gets an empty label.
        val isWait = e.state == "waitzx"
        val stateText = if (isWait) "未转写" else ""
        return LatestFileItem(
            id = e.id.toLong(),
            recordingName = e.recordingName.orEmpty().ifEmpty { "未命名录音" },
            durationLabel = formatDuration(e.originalAudioDuration),
            dateLabel = formatDate(e.originalCreatedOnStr.orEmpty().ifEmpty { e.originalCreatedOn ?: "" }),
            state = e.state,
            stateLabel = stateText,
            isFavorite = e.isFavorite
        )
    }

    fun mapSchedule(e: ScheduleEntity): HomeScheduleItem {
        val desc = e.desc
        // isToday comes only from the exact description text, not from startTime.
        val isToday = desc == "今天"
        val range = buildScheduleRange(e.startTime, e.endTime, desc)
        return HomeScheduleItem(
            id = e.id ?: 0,
            name = e.scheduleName ?: "",
            startTime = e.startTime,
            endTime = e.endTime,
            desc = desc,
            isToday = isToday,
            timeRangeLabel = range
        )
    }

    fun mapTodo(e: TodoEntity, showDivider: Boolean = true): HomeTodoItem {
        val todoEndTimeL = e.todoEndTimeL
        // A null or zero deadline gets the placeholder label, so the epoch is never formatted as a
        // date.
        val deadlineLabel = if (todoEndTimeL == null || todoEndTimeL == 0L) "稍后"
        else formatTodoDeadline(todoEndTimeL)
        return HomeTodoItem(
            id = e.id ?: 0,
            content = e.todoContent ?: "",
            deadlineLabel = deadlineLabel,
            isOverdue = e.compareCurrentTime == "-1",
            showDivider = showDivider,
            todoEndTimeL = e.todoEndTimeL,
            source = e.source,
            recordingId = e.recordingId
        )
    }
}

/**
 * Dates are compared in the device's default time zone, using the current clock.
 */
fun computeScheduleDescFallback(startTime: Long?): String? {
    if (startTime == null) return null
    val today = Calendar.getInstance()
    val target = Calendar.getInstance().apply { timeInMillis = startTime }
    val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }
    // Only today or tomorrow, by year and day of year, gives a label, so 1 January seen on
    // 31 December is tomorrow. Any other day, or a null start, gives null.
    return when (target.get(Calendar.YEAR) to target.get(Calendar.DAY_OF_YEAR)) {
        today.get(Calendar.YEAR) to today.get(Calendar.DAY_OF_YEAR) -> "今天"
        tomorrow.get(Calendar.YEAR) to tomorrow.get(Calendar.DAY_OF_YEAR) -> "明天"
        else -> null
    }
}
