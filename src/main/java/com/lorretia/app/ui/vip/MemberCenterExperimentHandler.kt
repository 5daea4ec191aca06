/*
 * Success handler for the member-center experiment group request that stores the group, derives a
 * list type from it, logs the decision, and then loads prices for that list type.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.analysis.VipCenterExperimentManager
import com.lorretia.app.http.entity.VipCenterExperimentGroupEntity
import com.lorretia.app.http.entity.VipPriceEntity
import com.lorretia.app.utils.LogUtils

/** A/B 分组获取成功：应用分组并据此决定 listType。 */
internal class MemberCenterExperimentHandler(
    private val model: VipViewModel,
    private val callback: (Boolean, List<VipPriceEntity>) -> Unit,
) : (VipCenterExperimentGroupEntity?) -> Unit {
    override fun invoke(entity: VipCenterExperimentGroupEntity?) {
        // This call must come first, because the getters below read the group state that it
        // stores.
        VipCenterExperimentManager.applyExperimentGroup(entity)
        val listType = MemberCenterSkuDisplay.resolveListType(
            true,
            VipCenterExperimentManager.getIsTestGroup(),
            VipCenterExperimentManager.getExperimentGroup(),
        )
        LogUtils.i(
            "VipViewModel",
            "channelUser experimentGroup=${VipCenterExperimentManager.getExperimentGroup()} " +
                "isTestGroup=${VipCenterExperimentManager.getIsTestGroup()} listType=$listType",
        )
        // The callback is passed on unchanged, so the caller hears back only once the price load
        // finishes.
        model.loadDadaPriceConfig(listType, callback)
    }
}
