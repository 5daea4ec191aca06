/*
 * Forwards a non-null short link as callback(true, shortLink); a null link returns early and never
 * invokes the callback.
 */
package com.lorretia.app.ui.detail

class ShortLinkGenSuccess(private val callback: (Boolean, String) -> Unit) : (String?) -> Unit {
    override fun invoke(shortLink: String?) {
        shortLink ?: return
        callback.invoke(true, shortLink)
    }
}
