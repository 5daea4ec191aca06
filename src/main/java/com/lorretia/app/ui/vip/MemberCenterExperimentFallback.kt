/*
 * Failure handler for the experiment group request that still loads prices, giving the original
 * callback to loadDadaPriceConfig so the UI gets its answer from that load.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.entity.VipPriceEntity

/** A/B 分组获取失败：默认走 `channelYear`。 */
internal class MemberCenterExperimentFallback(
    private val model: VipViewModel,
    private val callback: (Boolean, List<VipPriceEntity>) -> Unit,
) : (String, String) -> Unit {
    override fun invoke(code: String, msg: String) {
        model.loadDadaPriceConfig("channelYear", callback)
    }
}
