/*
 * Suspending call that fetches the member-center experiment group through kLoginApi and returns
 * the wrapped BaseResult.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.entity.VipCenterExperimentGroupEntity
import com.lorretia.app.http.kLoginApi

internal suspend fun fetchVipCenterExperimentGroup(): BaseResult<VipCenterExperimentGroupEntity> =
    kLoginApi.getVipCenterExperimentGroup()
