/*
 * Passes a non-null VipOrderEntity list to onResult with true, and a null list triggers no call.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.entity.VipOrderEntity

class VipViewModelGetVipList2( val onResult: (Boolean, List<VipOrderEntity>)->Unit ): (List<VipOrderEntity>?) -> Unit {
    override fun invoke(it: List<VipOrderEntity>?) {
        it?.let { onResult(true, it) }
    }
}
