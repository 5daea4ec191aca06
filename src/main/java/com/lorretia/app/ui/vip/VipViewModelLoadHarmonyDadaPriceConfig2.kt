/*
 * Mirrors VipViewModelLoadDadaPriceConfig2, so onResult always receives true and the products
 * ordered by showOrder.
 */
package com.lorretia.app.ui.vip

class VipViewModelLoadHarmonyDadaPriceConfig2( val onResult: (Boolean, List<com.lorretia.app.http.entity.VipPriceEntity>)->Unit ): (com.lorretia.app.http.entity.DadaPriceConfigEntity?) -> Unit {
    override fun invoke(data: com.lorretia.app.http.entity.DadaPriceConfigEntity?) {
        // Null data or products gives an empty list.
        val list = (data?.products ?: emptyList()).sortedBy { it.showOrder }
        onResult(true, list)
    }
}
