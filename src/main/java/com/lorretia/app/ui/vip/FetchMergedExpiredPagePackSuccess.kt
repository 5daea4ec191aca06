/*
 * Builds the success handler for the pack half of a merged expired-orders page. It writes the
 * page's list and page count into the shared Ref holders and marks the pack side finished. Then it
 * passes all shared state to fetchMergedExpiredPageTryFinish, just as the member-side handlers do.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.entity.TimeSpaceOrderEntity
import com.lorretia.app.http.entity.TimeSpaceOrderPageEntity
import com.lorretia.app.http.entity.VipOrderEntity
import com.lorretia.app.ui.vip.vipmananger.VipManagerListItem

/**
 * If the page is null, it stores an empty list and a page count of 0. The parameters here come in
 * a different order from the member-side handlers, but the finish call passes them in the same
 * order.
 */
internal fun fetchMergedExpiredPagePackSuccess(
	packList: kotlin.jvm.internal.Ref.ObjectRef<List<TimeSpaceOrderEntity>>,
	packPageCount: kotlin.jvm.internal.Ref.IntRef,
	packSuccess: kotlin.jvm.internal.Ref.BooleanRef,
	memberSuccess: kotlin.jvm.internal.Ref.BooleanRef,
	model: VipViewModel,
	pageNum: Int,
	memberPageCount: kotlin.jvm.internal.Ref.IntRef,
	memberList: kotlin.jvm.internal.Ref.ObjectRef<List<VipOrderEntity>>,
	callback: (Boolean, List<VipManagerListItem>) -> Unit
): (TimeSpaceOrderPageEntity?) -> Unit =
	{ page ->
		packList.element = page?.list ?: emptyList()
		packPageCount.element = page?.pageCount ?: 0
		packSuccess.element = true
		VipViewModel.fetchMergedExpiredPageTryFinish(
			memberSuccess, packSuccess, model, pageNum,
			memberPageCount, memberList, packPageCount, packList, callback
		)
	}
