/*
 * Maps stored repetition strings and picker positions to repetition options, falling back to NONE
 * for null, empty, unknown or out-of-range input.
 */
package com.lorretia.app.ui.schedule

enum class ScheduleRepetitionOption(val rawValue: String, val title: String) {
    NONE("noRepetition", "不重复"),
    DAILY("everyDay", "每天重复"),
    WEEKLY("week", "每周重复"),
    MONTHLY("month", "每月重复"),
    YEARLY("year", "每年重复"),
    WEEKDAYS("workday", "每周的工作日重复");

    companion object {
        /**
         * Follows declaration order, so picker rows, pickerTitles and optionAt indices all depend
         * on the constants staying in this order.
         */
        val allOptions: List<ScheduleRepetitionOption> = values().toList()
        val pickerTitles: List<String> = allOptions.map { it.title }
        val default: ScheduleRepetitionOption = NONE

        fun optionAt(index: Int): ScheduleRepetitionOption {
            // Out-of-range indices return NONE instead of throwing; for example, optionAt(6) gives
            // NONE.
            if (index < 0 || index >= allOptions.size) return default
            return allOptions[index]
        }

        fun optionFor(raw: String?): ScheduleRepetitionOption {
            // Null and empty strings both map to NONE before any lookup.
            if (raw.isNullOrEmpty()) return default
            // Alternative raw value spellings are also accepted
            return allOptions.firstOrNull { it.rawValue == raw } ?: when (raw) {
                "daily" -> DAILY
                "weekly" -> WEEKLY
                "monthly" -> MONTHLY
                "yearly" -> YEARLY
                "weekdays" -> WEEKDAYS
                else -> default
            }
        }
    }

    val isRepeating: Boolean get() = this != NONE

    /**
     * Inverts optionAt: WEEKLY gives 2, and optionAt(2) gives WEEKLY.
     */
    val pickerIndex: Int get() = allOptions.indexOf(this).takeIf { it >= 0 } ?: 0
}
