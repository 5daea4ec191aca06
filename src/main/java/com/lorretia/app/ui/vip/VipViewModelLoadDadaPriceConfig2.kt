/*
 * Always reports true to onResult, with the products sorted by showOrder.
 */
package com.lorretia.app.ui.vip

class VipViewModelLoadDadaPriceConfig2( val onResult: (Boolean, List<com.lorretia.app.http.entity.VipPriceEntity>)->Unit ): (com.lorretia.app.http.entity.DadaPriceConfigEntity?) -> Unit {
    override fun invoke(data: com.lorretia.app.http.entity.DadaPriceConfigEntity?) {
        // Null data or null products yields an empty list, and sortedBy is stable.
        val list = (data?.products ?: emptyList()).sortedBy { it.showOrder }
        onResult(true, list)
    }
}
