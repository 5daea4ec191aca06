/*
 * Builds the failure handler for one member order page fetch. It clears pageState.isRequesting,
 * ignores both strings, then reports false with an empty list.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.entity.VipOrderEntity

internal fun fetchMemberOrderPageFailure(
	pageState: VipViewModel.OrderPageState,
	callback: (Boolean, List<VipOrderEntity>) -> Unit
): (String, String) -> Unit =
	{ _, _ ->
		pageState.isRequesting = false
		callback(false, emptyList())
	}
