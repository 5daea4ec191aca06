/*
 * Success handler that forwards a non-null order query result with true; a null result triggers no
 * callback.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.entity.WxPayQryEntity

internal class VipViewModelQryOrderSuccess(private val callback: (Boolean, WxPayQryEntity) -> Unit) :
    (WxPayQryEntity?) -> Unit {

    override fun invoke(p1: WxPayQryEntity?) {
        p1?.let {
            callback.invoke(true, it)
        }
    }
}
