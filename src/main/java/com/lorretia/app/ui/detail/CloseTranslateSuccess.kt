/*
 * Reports true for any successful result, whatever its content, including null.
 */
package com.lorretia.app.ui.detail

class CloseTranslateSuccess(
    private val callback: (Boolean) -> Unit,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        callback(true)
    }
}
