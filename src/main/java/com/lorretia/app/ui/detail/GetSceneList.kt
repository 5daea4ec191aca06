/*
 * Fetches the application scene list for the given params and returns the API result without
 * inspecting its code.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.entity.AudioZxSceneEntity
import com.lorretia.app.http.kAudioDetailApi

/**
 * 获取应用场景列表
 */
suspend fun getSceneList(params: HashMap<String, Any>): BaseResult<List<AudioZxSceneEntity>> {
    return kAudioDetailApi.scenceList(params)
}
