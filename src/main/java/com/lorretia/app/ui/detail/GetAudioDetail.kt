/*
 * Fetches audio detail for the given params and returns the API's wrapped result without checking
 * its code.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.entity.AudioDetailEntity
import com.lorretia.app.http.kAudioDetailApi

/**
 * 获取音频详情数据
 */
suspend fun getAudioDetail(params: HashMap<String, Any>): BaseResult<AudioDetailEntity> {
    return kAudioDetailApi.audioDetail(params)
}
