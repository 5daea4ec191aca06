/*
 * Suspending call that fetches the Harmony SVIP price configuration through kPayApi and returns
 * the BaseResult unchanged.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.entity.DadaPriceConfigEntity
import com.lorretia.app.http.kPayApi

internal suspend fun requestHarmonySvipDadaPriceConfig(): BaseResult<DadaPriceConfigEntity> =
    kPayApi.dadaHarmonySvipPriceConfig()
