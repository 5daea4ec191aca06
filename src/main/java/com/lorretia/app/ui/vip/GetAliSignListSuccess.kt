/*
 * Handles a successful sign-list request by keeping the productId of each entry whose isSign is
 * false and reporting them; a null list reports an empty result.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.entity.AliSubscribeQryEntity

class GetAliSignListSuccess(
    private val callback: (Boolean, List<String>) -> Unit,
) : (List<AliSubscribeQryEntity>?) -> Unit {
    override fun invoke(p1: List<AliSubscribeQryEntity>?) {
        val unsigned = (p1 ?: emptyList())
            .filter { !it.isSign }
            .map { it.productId }
        callback(true, unsigned)
    }
}
