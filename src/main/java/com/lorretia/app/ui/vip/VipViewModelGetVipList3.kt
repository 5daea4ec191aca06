/*
 * Discards both strings and reports false to onResult with a new empty list.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.entity.VipOrderEntity

class VipViewModelGetVipList3(private val onResult: (Boolean, List<VipOrderEntity>)->Unit ): (String, String) -> Unit {
    override fun invoke(code: String, message: String) { onResult(false, arrayListOf()) }
}
