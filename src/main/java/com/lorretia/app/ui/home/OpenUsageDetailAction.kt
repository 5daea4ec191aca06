/*
 * Callback that opens UsageDetailActivity from the MineFragment's hosting activity.
 */
package com.lorretia.app.ui.home

import com.lorretia.app.ui.home.mine.UsageDetailActivity

internal class OpenUsageDetailAction(private val fragment: MineFragment) : () -> Unit {
    override fun invoke() {
        UsageDetailActivity.open(fragment.requireActivity())
    }
}
