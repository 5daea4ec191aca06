/*
 * Turns any failure, ignoring its code and error text, into callback(false, "").
 */
package com.lorretia.app.ui.detail

class ShortLinkGenFailure(private val callback: (Boolean, String) -> Unit) : (String, String) -> Unit {
    override fun invoke(code: String, error: String) {
        callback.invoke(false, "")
    }
}
