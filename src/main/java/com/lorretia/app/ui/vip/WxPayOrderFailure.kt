/*
 * Order failure handler that reports false with a default-constructed WxPayOrderEntity, so the
 * callback never receives null.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.entity.WxPayOrderEntity

internal class WxPayOrderFailure(
    private val callback: (Boolean, WxPayOrderEntity) -> Unit,
) : (String, String) -> Unit {
    override fun invoke(code: String, msg: String) {
        callback(false, WxPayOrderEntity())
    }
}
