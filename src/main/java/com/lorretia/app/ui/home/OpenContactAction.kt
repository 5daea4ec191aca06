/*
 * Callback that opens ContactActivity from the MineFragment's hosting activity.
 */
package com.lorretia.app.ui.home

import com.lorretia.app.ui.setting.ContactActivity

internal class OpenContactAction(private val fragment: MineFragment) : () -> Unit {
    override fun invoke() {
        ContactActivity.open(fragment.requireActivity())
    }
}
