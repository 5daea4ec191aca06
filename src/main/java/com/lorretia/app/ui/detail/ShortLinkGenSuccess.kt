package com.lorretia.app.ui.detail

class ShortLinkGenSuccess(private val callback: (Boolean, String) -> Unit) : (String?) -> Unit {
    override fun invoke(p1: String?) {
        // A null link returns without invoking the callback, so the caller hears nothing.
        p1 ?: return
        callback.invoke(true, p1)
    }
}
