/*
 * Failure handler that ignores both error strings and reports false with a new default order query
 * entity.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.entity.WxPayQryEntity

internal class VipViewModelQryOrderFailure(private val callback: (Boolean, WxPayQryEntity) -> Unit) :
    (String, String) -> Unit {

    override fun invoke(p1: String, p2: String) {
        callback.invoke(false, WxPayQryEntity())
    }
}
