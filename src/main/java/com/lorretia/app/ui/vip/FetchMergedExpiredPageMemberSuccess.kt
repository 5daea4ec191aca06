/*
 * Builds the success handler for the member half of a merged expired-orders page. It writes the
 * page's list and page count into the shared Ref holders and marks the member side finished. Then
 * it passes all shared state to fetchMergedExpiredPageTryFinish, the same call the pack-side
 * handlers make.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.entity.TimeSpaceOrderEntity
import com.lorretia.app.http.entity.VipOrderEntity
import com.lorretia.app.http.entity.VipOrderPageEntity
import com.lorretia.app.ui.vip.vipmananger.VipManagerListItem

/**
 * If the page is null, it stores an empty list and a page count of 0, so the holders never get
 * null.
 */
internal fun fetchMergedExpiredPageMemberSuccess(
	memberList: kotlin.jvm.internal.Ref.ObjectRef<List<VipOrderEntity>>,
	memberPageCount: kotlin.jvm.internal.Ref.IntRef,
	memberSuccess: kotlin.jvm.internal.Ref.BooleanRef,
	packSuccess: kotlin.jvm.internal.Ref.BooleanRef,
	model: VipViewModel,
	pageNum: Int,
	packPageCount: kotlin.jvm.internal.Ref.IntRef,
	packList: kotlin.jvm.internal.Ref.ObjectRef<List<TimeSpaceOrderEntity>>,
	callback: (Boolean, List<VipManagerListItem>) -> Unit
): (VipOrderPageEntity?) -> Unit =
	{ page ->
		memberList.element = page?.list ?: emptyList()
		memberPageCount.element = page?.pageCount ?: 0
		memberSuccess.element = true
		VipViewModel.fetchMergedExpiredPageTryFinish(
			memberSuccess, packSuccess, model, pageNum,
			memberPageCount, memberList, packPageCount, packList, callback
		)
	}
