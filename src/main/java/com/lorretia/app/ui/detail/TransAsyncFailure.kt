/*
 * Reports any failure as callback(false, ""), discarding both incoming strings.
 */
package com.lorretia.app.ui.detail

class TransAsyncFailure(private val callback: (Boolean, String) -> Unit) : (String, String) -> Unit {
    override fun invoke(s: String, desc: String) {
        callback.invoke(false, "")
    }
}
