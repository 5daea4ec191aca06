/*
 * Forwards a scene list to a (success, list) callback and marks it true.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.http.entity.AudioZxSceneEntity

/**
 * 获取应用场景列表成功回调
 */
class GetSceneListSuccessCallback(
    private val callback: (Boolean, List<AudioZxSceneEntity>) -> Unit
) : (List<AudioZxSceneEntity>?) -> Unit {
    override fun invoke(sceneList: List<AudioZxSceneEntity>?) {
        // A null list invokes no callback at all.
        sceneList?.let {
            callback(true, it)
        }
    }
}
