/*
 * Builds the failure handler for the pack half of a merged expired-orders page. A failure is
 * stored as an empty pack list, and packSuccess is still set to true, so the pack side counts as
 * finished. Then all the shared holders go to fetchMergedExpiredPageTryFinish.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.entity.TimeSpaceOrderEntity
import com.lorretia.app.http.entity.VipOrderEntity
import com.lorretia.app.ui.vip.vipmananger.VipManagerListItem

/**
 * packPageCount is not changed on failure, and the finish call takes the same argument order as
 * the member-side handlers.
 */
internal fun fetchMergedExpiredPagePackFailure(
	packList: kotlin.jvm.internal.Ref.ObjectRef<List<TimeSpaceOrderEntity>>,
	packSuccess: kotlin.jvm.internal.Ref.BooleanRef,
	memberSuccess: kotlin.jvm.internal.Ref.BooleanRef,
	model: VipViewModel,
	pageNum: Int,
	memberPageCount: kotlin.jvm.internal.Ref.IntRef,
	memberList: kotlin.jvm.internal.Ref.ObjectRef<List<VipOrderEntity>>,
	packPageCount: kotlin.jvm.internal.Ref.IntRef,
	callback: (Boolean, List<VipManagerListItem>) -> Unit
): (String, String) -> Unit =
	{ _, _ ->
		packList.element = emptyList()
		packSuccess.element = true
		VipViewModel.fetchMergedExpiredPageTryFinish(
			memberSuccess, packSuccess, model, pageNum,
			memberPageCount, memberList, packPageCount, packList, callback
		)
	}
