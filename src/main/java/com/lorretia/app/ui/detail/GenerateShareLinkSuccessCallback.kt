/*
 * Forwards a generated share link to a (success, link) callback.
 */
package com.lorretia.app.ui.detail

/**
 * 生成分享链接成功回调
 */
class GenerateShareLinkSuccessCallback(
    private val callback: (Boolean, String) -> Unit
) : (String?) -> Unit {
    override fun invoke(shareLink: String?) {
        // A null or empty link counts as failure and gives (false, "").
        if (!shareLink.isNullOrEmpty()) {
            callback(true, shareLink)
        } else {
            callback(false, "")
        }
    }
}
