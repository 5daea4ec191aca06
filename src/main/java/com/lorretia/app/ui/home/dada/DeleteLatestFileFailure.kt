/*
 * Ignores both string arguments and always reports false to the wrapped callback.
 */
package com.lorretia.app.ui.home.dada

private class DeleteLatestFileFailure(private val callback: (Boolean) -> Unit) :
    ((String, String) -> Unit) {
    override fun invoke(first: String, second: String) {
        callback(false)
    }
}
