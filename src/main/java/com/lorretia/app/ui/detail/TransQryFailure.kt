/*
 * Reports any failure to callback as false, discarding both incoming strings.
 */
package com.lorretia.app.ui.detail

class TransQryFailure(private val callback: (Boolean) -> Unit) : (String, String) -> Unit {
    override fun invoke(s: String, desc: String) {
        callback.invoke(false)
    }
}
