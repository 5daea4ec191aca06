/*
 * Requests only the first page of future schedules, pageNum 1 with pageSize 3, returning the
 * result unchanged.
 */
package com.lorretia.app.ui.home.dada

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.entity.SchedulePageEntity
import com.lorretia.app.http.kScheduleApi

private class LoadScheduleRequest {
    suspend operator fun invoke(): BaseResult<SchedulePageEntity> =
        kScheduleApi.futureList(mapOf("pageNum" to 1, "pageSize" to 3))
}
