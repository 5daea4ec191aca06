/*
 * Ignores the result string, reports true, then has the model reload its latest files.
 */
package com.lorretia.app.ui.home.dada

private class DeleteLatestFileSuccess(
    private val callback: (Boolean) -> Unit,
    private val model: DDMainViewModel
) : ((String) -> Unit) {
    override fun invoke(result: String) {
        callback(true)
        model.loadLatestFiles()
    }
}
