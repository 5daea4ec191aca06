/*
 * Handles a failed order-page request by clearing the shared in-flight flag on the page state,
 * then reporting failure with an empty list.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.entity.TimeSpaceOrderEntity

class FetchPackOrderPageFailure(
    private val pageState: VipViewModel.OrderPageState,
    private val callback: (Boolean, List<TimeSpaceOrderEntity>) -> Unit,
) : (String, String) -> Unit {
    override fun invoke(p1: String, p2: String) {
        pageState.isRequesting = false
        callback.invoke(false, emptyList())
    }
}
