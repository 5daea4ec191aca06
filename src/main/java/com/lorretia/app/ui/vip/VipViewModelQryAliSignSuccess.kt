/*
 * Success handler that forwards a non-null Alipay sign query result with true; a null result
 * triggers no callback.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.entity.AlipaySignQryEntity

internal class VipViewModelQryAliSignSuccess(private val callback: (Boolean, AlipaySignQryEntity) -> Unit) :
    (AlipaySignQryEntity?) -> Unit {

    override fun invoke(p1: AlipaySignQryEntity?) {
        p1?.let {
            callback.invoke(true, it)
        }
    }
}
