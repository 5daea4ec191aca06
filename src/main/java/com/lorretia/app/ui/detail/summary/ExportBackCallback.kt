/*
 * Back action for the export flow: an injected handler takes priority; otherwise the fragment's
 * share dialog is reopened if it exists.
 */
package com.lorretia.app.ui.detail.summary

internal class ExportBackCallback(private val externalOnBack: (() -> Unit)?, private val fragment: AudioSummaryFragment) : () -> Unit {
    override fun invoke() {
        if (externalOnBack != null) {
            externalOnBack.invoke()
            return
        }
        fragment.shareDialog?.show()
    }
}
