/*
 * Forwards the report status unchanged to the wrapped onReported function.
 */
package com.lorretia.app.ui.detail

internal class SummaryTemplateReportCallback(
    private val onReported: (Boolean) -> Unit
) : (Boolean) -> Unit {

    override fun invoke(status: Boolean) {
        onReported(status)
    }
}
