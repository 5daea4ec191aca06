/*
 * Failure handler that ignores both error strings and passes false plus a new empty price list to
 * the callback.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.entity.VipPriceEntity

internal class VipViewModelPriceConfigV1Failure(private val callback: (Boolean, List<VipPriceEntity>) -> Unit) :
    (String, String) -> Unit {

    override fun invoke(p1: String, p2: String) {
        callback.invoke(false, arrayListOf())
    }
}
