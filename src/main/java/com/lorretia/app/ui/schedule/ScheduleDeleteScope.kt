/*
 * Lists the delete-scope choices shown in a picker, each with a wire value and a display title.
 */
package com.lorretia.app.ui.schedule

/** 重复日程删除范围选项。 */
enum class ScheduleDeleteScope(val rawValue: String, val title: String) {
    ONLY_CURRENT("THIS_ONLY", "仅删除此日程"),
    CURRENT_AND_FUTURE("THIS_AND_FUTURE", "删除此日程及后续日程"),
    ALL("ALL", "删除所有日程");

    companion object {
        val allOptions: List<ScheduleDeleteScope> = entries.toList()
        val pickerTitles: List<String> = allOptions.map { it.title }

        /**
         * An index out of range, such as -1 or 3, falls back to ONLY_CURRENT.
         */
        fun optionAt(index: Int): ScheduleDeleteScope =
            allOptions.getOrElse(index) { ONLY_CURRENT }
    }
}
