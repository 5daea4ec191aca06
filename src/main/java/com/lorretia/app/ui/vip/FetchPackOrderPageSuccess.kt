/*
 * Handles a successful order-page request by recording the loaded page and whether more pages
 * remain in the shared page state, then reporting the received orders.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.entity.TimeSpaceOrderEntity
import com.lorretia.app.http.entity.TimeSpaceOrderPageEntity

class FetchPackOrderPageSuccess(
    private val pageState: VipViewModel.OrderPageState,
    private val pageNum: Int,
    private val viewModel: VipViewModel,
    private val callback: (Boolean, List<TimeSpaceOrderEntity>) -> Unit,
) : (TimeSpaceOrderPageEntity?) -> Unit {
    override fun invoke(data: TimeSpaceOrderPageEntity?) {
        pageState.isRequesting = false
        // pageNum advances only on success, so a failed request leaves the last loaded page in
        // place.
        pageState.pageNum = pageNum

        val list = data?.list ?: emptyList()
        // A null payload counts as zero pages with an empty list.
        val hasMore = viewModel.calcHasMore(pageNum, data?.pageCount ?: 0, list.size)
        pageState.hasMore = hasMore
        callback(true, list)
    }
}
