/*
 * Reports true once the call succeeds and ignores the result body.
 */
package com.lorretia.app.ui.detail

class DeleteExtendSuccess(
    private val callback: (Boolean) -> Unit,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        callback(true)
    }
}
