/*
 * Order success handler that reports true with the returned entity; if the entity is null, the
 * callback is not called at all.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.entity.WxPayOrderEntity

internal class WxPayOrderSuccess(
    private val callback: (Boolean, WxPayOrderEntity) -> Unit,
) : (WxPayOrderEntity?) -> Unit {
    override fun invoke(entity: WxPayOrderEntity?) {
        entity?.let { callback(true, it) }
    }
}
