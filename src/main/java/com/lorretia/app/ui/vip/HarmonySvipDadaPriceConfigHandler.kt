/*
 * Handles a successful SVIP price response by ordering its products by showOrder and passing them
 * on with a true flag.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.entity.DadaPriceConfigEntity
import com.lorretia.app.http.entity.VipPriceEntity

/** SVIP 价格接口：按 showOrder 排序后回调。 */
internal class HarmonySvipDadaPriceConfigHandler(
    private val callback: (Boolean, List<VipPriceEntity>) -> Unit,
) : (DadaPriceConfigEntity?) -> Unit {
    override fun invoke(entity: DadaPriceConfigEntity?) {
        // A null entity or a null products list becomes an empty list, which is still reported as
        // success.
        val products =
            (entity?.products ?: emptyList()).sortedBy { it.showOrder }
        callback(true, products)
    }
}
