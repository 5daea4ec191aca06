/*
 * Lists the reminder choices, each with a stored raw string and a picker title. It maps picker
 * indices and stored strings back to an option.
 */
package com.lorretia.app.ui.todo

/**
 * Todo 提醒选项。
 */
enum class TodoRemindOption(
    val rawValue: String,
    val title: String,
) {
    NONE("noReminder", "不提醒"),
    AT_DEADLINE("atDeadline", "任务截止时"),
    FIVE_MINUTES("before5Min", "截止前5分钟"),
    THIRTY_MINUTES("before30Min", "截止前30分钟"),
    ONE_HOUR("before1Hour", "截止前1小时"),
    ONE_DAY("before1Day", "截止前1天");

    val hasReminder: Boolean
        get() = this != NONE

    /**
     * This is the position in allOptions, which follows declaration order, so NONE is index 0 and
     * ONE_DAY is index 5.
     */
    val pickerIndex: Int
        get() = allOptions.indexOf(this).takeIf { it >= 0 } ?: 0

    companion object {
        val allOptions: List<TodoRemindOption> = entries.toList()

        val pickerTitles: List<String> = allOptions.map { it.title }

        val default: TodoRemindOption = NONE

        val defaultWhenHasDeadline: TodoRemindOption = AT_DEADLINE

        fun optionAt(index: Int): TodoRemindOption =
            allOptions.getOrElse(index) { default }

        fun optionFor(raw: String?): TodoRemindOption {
            if (raw.isNullOrEmpty()) return default
            // Current raw values are matched first, then short legacy forms such as "5m". Any
            // unknown string falls back to NONE.
            return entries.firstOrNull { it.rawValue == raw }
                ?: when (raw) {
                    "none" -> NONE
                    "at_deadline" -> AT_DEADLINE
                    "5m" -> FIVE_MINUTES
                    "30m" -> THIRTY_MINUTES
                    "1h" -> ONE_HOUR
                    "1d" -> ONE_DAY
                    else -> default
                }
        }
    }
}
