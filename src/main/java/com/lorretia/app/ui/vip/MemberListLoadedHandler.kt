/*
 * Handles the member price list result, clearing the loading state whatever the outcome.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.entity.VipPriceEntity

internal class MemberListLoadedHandler(private val activity: VipActivity) : (Boolean, List<VipPriceEntity>) -> Unit {
    override fun invoke(success: Boolean, list: List<VipPriceEntity>) {
        activity.isMemberListLoading = false
        activity.dismissLoading()
        // Failure or an empty list stops here; otherwise the last price becomes both the selected
        // and the rendered item.
        if (success && list.isNotEmpty()) {
            activity.initDataAfter()
            activity.membersAdapter.setItems(list)
            activity.membersAdapter.setSelectItem(list.last())
            activity.renderData(list.last())
        }
    }
}
