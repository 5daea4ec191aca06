/*
 * Picks which price list to load for each member-center tab and reports it through a callback that
 * takes a success flag and a product list. The standard and professional tabs use loading routines
 * inherited from VipViewModel, chosen by the platform check.
 */
package com.lorretia.app.ui.vip.membercenter

import androidx.lifecycle.viewModelScope
import com.lorretia.app.App
import com.lorretia.app.http.kPayApi
import com.lorretia.app.http.loadHttp
import com.lorretia.app.http.entity.TimeSpacePriceEntity
import com.lorretia.app.http.entity.VipPriceEntity
import com.lorretia.app.ui.vip.VipViewModel

/**
 * 会员中心
 */
class MemberCenterViewModel : VipViewModel() {

    fun loadMemberTabProducts(
        tab: MemberCenterTab,
        callback: (Boolean, List<VipPriceEntity>) -> Unit
    ) {
        when (tab) {
            MemberCenterTab.STANDARD -> prepareMemberCenterLoad(callback)
            MemberCenterTab.PROFESSIONAL -> {
                if (App.instance.isHarmonyOS()) {
                    loadHarmonySvipDadaPriceConfig(callback)
                } else {
                    loadDadaPriceConfig("svip", callback)
                }
            }
            // The usage-pack tab reports success with no price items here, because its products
            // come from loadUsagePackProducts as a different entity type.
            MemberCenterTab.USAGE_PACK -> callback(true, emptyList())
        }
    }

    fun loadUsagePackProducts(callback: (Boolean, List<TimeSpacePriceEntity>) -> Unit) {
        viewModelScope.loadHttp({
            kPayApi.timeSpacePriceConfig(emptyMap())
        }, {
            // A null response body counts as success with an empty list, while any failure reports
            // false with an empty list.
            callback(true, it ?: emptyList())
        }, { _, _ ->
            callback(false, emptyList())
        })

    }
}
