/*
 * Failure handler for the SVIP price request that discards code and message and reports false with
 * no products.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.entity.VipPriceEntity

internal class LoadHarmonySvipDadaPriceConfigFailure(
    private val callback: (Boolean, List<VipPriceEntity>) -> Unit,
) : (String, String) -> Unit {
    override fun invoke(code: String, msg: String) {
        callback(false, emptyList())
    }
}
