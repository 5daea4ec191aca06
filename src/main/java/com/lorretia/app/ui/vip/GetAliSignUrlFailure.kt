/*
 * Handles a failed sign-URL request by reporting failure with a newly constructed default
 * AlipaySignEntity instead of null.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.entity.AlipaySignEntity

class GetAliSignUrlFailure(
    private val callback: (Boolean, AlipaySignEntity) -> Unit
) : (String, String) -> Unit {
    override fun invoke(p1: String, p2: String) {
        callback(false, AlipaySignEntity())
    }
}
