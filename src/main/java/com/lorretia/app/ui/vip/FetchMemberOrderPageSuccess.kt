/*
 * Builds the success handler for one member order page. It clears the request flag, saves pageNum,
 * sets hasMore from model.calcHasMore and reports true with the page's list.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.entity.VipOrderEntity
import com.lorretia.app.http.entity.VipOrderPageEntity

/**
 * If the page is null, the list is empty and the page count is 0, so the callback still gets a
 * non-null list.
 */
internal fun fetchMemberOrderPageSuccess(
	pageState: VipViewModel.OrderPageState,
	pageNum: Int,
	model: VipViewModel,
	callback: (Boolean, List<VipOrderEntity>) -> Unit
): (VipOrderPageEntity?) -> Unit =
	{ page ->
		pageState.isRequesting = false
		pageState.pageNum = pageNum
		val list = page?.list ?: emptyList()
		pageState.hasMore = model.calcHasMore(pageNum, page?.pageCount ?: 0, list.size)
		callback(true, list)
	}
