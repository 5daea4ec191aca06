/*
 * Builds the failure handler for the member half of a merged expired-orders page, which also takes
 * pack orders. A failure is stored as an empty member list, and memberSuccess is still set to
 * true, so the member side counts as finished. Then all the shared holders go to
 * fetchMergedExpiredPageTryFinish.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.entity.TimeSpaceOrderEntity
import com.lorretia.app.http.entity.VipOrderEntity
import com.lorretia.app.ui.vip.vipmananger.VipManagerListItem

/**
 * memberPageCount is not changed on failure, so it keeps whatever value it had before.
 */
internal fun fetchMergedExpiredPageMemberFailure(
	memberList: kotlin.jvm.internal.Ref.ObjectRef<List<VipOrderEntity>>,
	memberSuccess: kotlin.jvm.internal.Ref.BooleanRef,
	packSuccess: kotlin.jvm.internal.Ref.BooleanRef,
	model: VipViewModel,
	pageNum: Int,
	memberPageCount: kotlin.jvm.internal.Ref.IntRef,
	packPageCount: kotlin.jvm.internal.Ref.IntRef,
	packList: kotlin.jvm.internal.Ref.ObjectRef<List<TimeSpaceOrderEntity>>,
	callback: (Boolean, List<VipManagerListItem>) -> Unit
): (String, String) -> Unit =
	{ _, _ ->
		memberList.element = emptyList()
		memberSuccess.element = true
		VipViewModel.fetchMergedExpiredPageTryFinish(
			memberSuccess, packSuccess, model, pageNum,
			memberPageCount, memberList, packPageCount, packList, callback
		)
	}
