/*
 * Success handler that discards the result and reports only true.
 */
package com.lorretia.app.ui.detail

class RetryZxSuccess(private val callback: (Boolean) -> Unit) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        callback.invoke(true)
    }

}
