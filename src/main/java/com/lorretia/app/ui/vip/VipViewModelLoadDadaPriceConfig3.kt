/*
 * Ignores both strings, named msg then code here, and reports false with an empty list.
 */
package com.lorretia.app.ui.vip

class VipViewModelLoadDadaPriceConfig3( val onResult: (Boolean, List<com.lorretia.app.http.entity.VipPriceEntity>)->Unit ): (String, String) -> Unit {
    override fun invoke(msg: String, code: String) {
        onResult(false, emptyList())
    }
}
