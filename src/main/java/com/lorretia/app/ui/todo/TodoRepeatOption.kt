/*
 * Lists the repeat rules, each with a stored raw string and a picker title, and maps picker
 * indices and stored strings back to a rule. Every rule other than NONE counts as repeating.
 */
package com.lorretia.app.ui.todo

/**
 * Todo 重复规则。
 */
enum class TodoRepeatOption(
    val rawValue: String,
    val title: String,
) {
    NONE("noRepeat", "不重复"),
    DAILY("everyDay", "每天重复"),
    WEEKLY("everyWeek", "每周重复"),
    MONTHLY("everyMonth", "每月重复"),
    YEARLY("everyYear", "每年重复"),
    WEEKDAYS("everyWorkday", "每周的工作日重复");

    fun isRepeating(): Boolean = this != NONE

    val pickerIndex: Int
        get() = allOptions.indexOf(this).takeIf { it >= 0 } ?: 0

    companion object {
        val allOptions: List<TodoRepeatOption> = entries.toList()

        val pickerTitles: List<String> = allOptions.map { it.title }

        val default: TodoRepeatOption = NONE

        fun optionAt(index: Int): TodoRepeatOption =
            allOptions.getOrElse(index) { default }

        fun optionFor(raw: String?): TodoRepeatOption {
            if (raw.isNullOrEmpty()) return default
            // Current raw values are matched first, then older lowercase names such as "weekly".
            // Anything else maps to NONE.
            return entries.firstOrNull { it.rawValue == raw }
                ?: when (raw) {
                    "none" -> NONE
                    "daily" -> DAILY
                    "weekly" -> WEEKLY
                    "monthly" -> MONTHLY
                    "yearly" -> YEARLY
                    "weekdays" -> WEEKDAYS
                    else -> default
                }
        }
    }
}
