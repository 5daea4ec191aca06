/*
 * Callback that opens RoastActivity from the MineFragment's hosting activity.
 */
package com.lorretia.app.ui.home

import com.lorretia.app.ui.setting.RoastActivity

internal class OpenRoastAction(private val fragment: MineFragment) : () -> Unit {
    override fun invoke() {
        RoastActivity.open(fragment.requireActivity())
    }
}
