/*
 * Handles a successful sign-URL request by forwarding a non-null AlipaySignEntity to the callback;
 * a null payload invokes no callback.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.entity.AlipaySignEntity

class GetAliSignUrlSuccess(
    private val callback: (Boolean, AlipaySignEntity) -> Unit,
) : (AlipaySignEntity?) -> Unit {
    override fun invoke(p1: AlipaySignEntity?) {
        p1?.let {
            callback.invoke(true, it)
        }

    }
}
