/*
 * Lists the three update scopes for a picker in declaration order; optionAt turns out-of-range
 * indices such as -1 or 3 into CURRENT_AND_FUTURE rather than throwing.
 */
package com.lorretia.app.ui.schedule

enum class ScheduleUpdateScope(val rawValue: String, val title: String) {
    ONLY_CURRENT("THIS_ONLY", "仅更新此日程"),
    CURRENT_AND_FUTURE("THIS_AND_FUTURE", "更新此日程及后续日程"),
    ALL("ALL", "更新所有日程"),
    ;

    companion object {
        val allOptions: List<ScheduleUpdateScope> = values().toList()
        val pickerTitles: List<String> = allOptions.map { it.title }

        fun optionAt(index: Int): ScheduleUpdateScope {
            if (index < 0 || index >= allOptions.size) return CURRENT_AND_FUTURE
            return allOptions[index]
        }
    }
}
