/*
 * Reports every share-link failure as (false, "") to the wrapped callback, ignoring code and
 * message.
 */
package com.lorretia.app.ui.detail

/**
 * 生成分享链接失败回调
 */
class GenerateShareLinkFailureCallback(
    private val callback: (Boolean, String) -> Unit
) : (String, String) -> Unit {
    override fun invoke(code: String, msg: String) {
        callback(false, "")
    }
}
