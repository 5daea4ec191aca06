/*
 * Calls kScheduleApi.extraInfo with no parameters and returns its BaseResult without inspecting
 * it.
 */
package com.lorretia.app.ui.home.dada

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.entity.ScheduleExtraInfoEntity
import com.lorretia.app.http.kScheduleApi

private class LoadGreetingRequest {
    suspend operator fun invoke(): BaseResult<ScheduleExtraInfoEntity> = kScheduleApi.extraInfo()
}
