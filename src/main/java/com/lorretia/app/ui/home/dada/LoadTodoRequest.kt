/*
 * Calls kTodoApi.counsLaterList with excludeSyncStatus set to pendingSync and returns the result
 * unchanged.
 */
package com.lorretia.app.ui.home.dada

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.entity.TodoCounsLaterEntity
import com.lorretia.app.http.kTodoApi

private class LoadTodoRequest {
    suspend operator fun invoke(): BaseResult<TodoCounsLaterEntity> =
        kTodoApi.counsLaterList(mapOf("excludeSyncStatus" to "pendingSync"))
}
