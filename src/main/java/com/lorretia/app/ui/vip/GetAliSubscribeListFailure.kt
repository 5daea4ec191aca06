/*
 * Handles a failed subscription-record request by reporting failure with an empty list, so the
 * callback never receives null.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.entity.AliSubscribeRecordEntity

class GetAliSubscribeListFailure(
    private val callback: (Boolean, List<AliSubscribeRecordEntity>) -> Unit,
) : (String, String) -> Unit {
    override fun invoke(p1: String, p2: String) {
        callback(false, emptyList())
    }
}
