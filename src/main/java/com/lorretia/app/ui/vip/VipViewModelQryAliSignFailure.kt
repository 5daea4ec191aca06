/*
 * Failure handler that ignores both error strings and reports false with a new default Alipay sign
 * query entity.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.entity.AlipaySignQryEntity

internal class VipViewModelQryAliSignFailure(private val callback: (Boolean, AlipaySignQryEntity) -> Unit) :
    (String, String) -> Unit {

    override fun invoke(p1: String, p2: String) {
        callback.invoke(false, AlipaySignQryEntity())
    }
}
