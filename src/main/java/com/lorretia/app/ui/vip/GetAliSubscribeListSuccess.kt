/*
 * Handles a successful subscription-record request by reporting the received records, substituting
 * an empty list when the payload is null.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.entity.AliSubscribeRecordEntity

class GetAliSubscribeListSuccess(
    private val callback: (Boolean, List<AliSubscribeRecordEntity>) -> Unit,
) : (List<AliSubscribeRecordEntity>?) -> Unit {
    override fun invoke(p1: List<AliSubscribeRecordEntity>?) {
        callback(true, p1 ?: emptyList())
    }
}
