/*
 * Chooses the unfavorite or the favorite call from the current state, so each tap flips it. The
 * params are passed through unchanged.
 */
package com.lorretia.app.ui.home.dada

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.kAudioApi

internal suspend fun DDMainViewModel.toggleFavoriteLatestFileRequest(
  currentlyFavorite: Boolean,
  params: HashMap<String, Any>
): BaseResult<String> =
  if (currentlyFavorite) {
    // 反向请求：当前是收藏状态，再次点击走取消收藏
    kAudioApi.audioUnfavorite(params)
  } else {
    // 正向请求：当前未收藏，点击走收藏
    kAudioApi.audioFavorite(params)
  }
