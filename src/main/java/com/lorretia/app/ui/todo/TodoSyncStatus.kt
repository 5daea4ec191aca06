package com.lorretia.app.ui.todo

/** 待办同步状态。 */
object TodoSyncStatus {
    /**
     * Plain case-sensitive strings; compare by string equality.
     */
    const val SYNCED      = "synced"       // 已同步
    const val MANUAL      = "manual"       // 手动同步
    const val PENDING_SYNC = "pendingSync" // 待同步
}
