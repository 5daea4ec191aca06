/*
 * Reports every scene-list failure as (false, empty list), so this path never hands the callback
 * null.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.http.entity.AudioZxSceneEntity

/**
 * 获取应用场景列表失败回调
 */
class GetSceneListFailureCallback(
    private val callback: (Boolean, List<AudioZxSceneEntity>) -> Unit
) : (String, String) -> Unit {
    override fun invoke(code: String, msg: String) {
        callback(false, arrayListOf())
    }
}
