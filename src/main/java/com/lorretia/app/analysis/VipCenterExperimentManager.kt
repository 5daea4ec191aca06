/*
 * Persists the VIP center experiment group and its test-group flag in preferences.
 * getPromoteYearly then passes both stored values to MemberCenterSkuDisplay to decide whether to
 * promote the yearly option.
 */
package com.lorretia.app.analysis

import com.lorretia.app.http.entity.VipCenterExperimentGroupEntity
import com.lorretia.app.ui.vip.MemberCenterSkuDisplay
import com.lorretia.app.utils.PreferenceUtils

object VipCenterExperimentManager {

    private const val KEY_EXPERIMENT_GROUP = "vipCenterExperimentGroup"

    private const val KEY_IS_TEST_GROUP = "vipCenterIsTestGroup"


    fun getExperimentGroup(): String =
        PreferenceUtils.getString(KEY_EXPERIMENT_GROUP)

    fun getIsTestGroup(): String =
        PreferenceUtils.getString(KEY_IS_TEST_GROUP).takeIf { it.isNotBlank() } ?: "0"

    fun applyExperimentGroup(model: VipCenterExperimentGroupEntity?) {
        // A null model stores an empty group.
        val experimentGroup = model?.experimentGroup?.trim().orEmpty()
        PreferenceUtils.putString(KEY_EXPERIMENT_GROUP, experimentGroup)
        // Without an explicit flag, derive it from the experiment group
        val raw = model?.isTestGroup?.trim().orEmpty().ifBlank {
            // The fallback is computed with an empty flag and stored as "1" or "0", and
            // getPromoteYearly later passes that stored flag back.
            if (MemberCenterSkuDisplay.vipCenterPromoteYearly(experimentGroup, "")) "1" else "0"
        }
        PreferenceUtils.putString(KEY_IS_TEST_GROUP, raw)
    }

    fun getPromoteYearly(): Boolean =
        MemberCenterSkuDisplay.vipCenterPromoteYearly(getExperimentGroup(), getIsTestGroup())
}
