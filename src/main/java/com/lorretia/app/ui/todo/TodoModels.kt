package com.lorretia.app.ui.todo

import com.lorretia.app.http.entity.TodoEntity

/**
 * Todo 实体的扩展辅助函数。
 */

fun TodoEntity.hasActiveReminder(): Boolean =
    TodoRemindOption.optionFor(resolvedReminderType()).hasReminder

/**
 * Returns reminderType when it is non-empty, else legacyReminderType when it is non-empty, else
 * null. An empty string counts as absent.
 */
fun TodoEntity.resolvedReminderType(): String? {
    val current = reminderType
    if (!current.isNullOrEmpty()) return current
    val legacy = legacyReminderType
    return if (!legacy.isNullOrEmpty()) legacy else null
}

fun TodoEntity.resolvedRepeatType(): String? {
    val current = repeatType
    if (!current.isNullOrEmpty()) return current
    val legacy = legacyRepeatType
    return if (!legacy.isNullOrEmpty()) legacy else null
}

fun TodoEntity.isRepeatingTodo(): Boolean {
    // An explicit isRepeat flag takes priority over the repeat type string.
    isRepeat?.let { return it }
    return TodoRepeatOption.optionFor(resolvedRepeatType()).isRepeating()
}

fun TodoEntity.isSyncedToTodoCenter(): Boolean = syncStatus?.trim() == "synced"

fun TodoEntity.isPendingSyncToTodoCenter(): Boolean = syncStatus?.trim() == "pendingSync"

fun TodoEntity.hasDeadline(): Boolean {
    // An end time of zero is treated the same as a missing one.
    val endTime = todoEndTimeL
    return endTime != null && endTime != 0L
}

/**
 * 仅在未完成且待同步时于汇总中显示同步按钮。
 */
fun TodoEntity.showsSyncButtonInSummary(finished: Boolean): Boolean =
    !finished && isPendingSyncToTodoCenter()
