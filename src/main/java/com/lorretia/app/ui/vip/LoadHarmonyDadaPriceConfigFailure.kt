/*
 * Drops the error code and message, so callers see only the false flag alongside an empty product
 * list.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.entity.VipPriceEntity

/** 价格加载失败：以空列表通知 UI。 */
internal class LoadHarmonyDadaPriceConfigFailure(
    private val callback: (Boolean, List<VipPriceEntity>) -> Unit,
) : (String, String) -> Unit {
    override fun invoke(code: String, msg: String) {
        callback(false, emptyList())
    }
}
