/*
 * Sends the rename params to kAudioApi.audioUpdate and returns its result unchanged.
 */
package com.lorretia.app.ui.home.dada

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.kAudioApi

internal suspend fun DDMainViewModel.renameLatestFileRequest(
  params: HashMap<String, Any>
): BaseResult<String> = kAudioApi.audioUpdate(params)
