/*
 * Logs the click_scan_entry analytics event and then opens ScanCodeActivity, using the
 * MineFragment's hosting activity for both.
 */
package com.lorretia.app.ui.home

import com.lorretia.app.ui.scan.ScanCodeActivity
import com.lorretia.app.utils.TalkingDataAnalytics

internal class OpenScanAction(private val fragment: MineFragment) : () -> Unit {
    override fun invoke() {
        TalkingDataAnalytics.onEvent(fragment.requireActivity(), "click_scan_entry")
        ScanCodeActivity.open(fragment.requireActivity())
    }
}
