/*
 * Suspends on kApiService.shareLinkSwitch, which takes no parameters, and returns its string
 * BaseResult.
 */
package com.lorretia.app.ui.audio

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.kApiService

suspend fun getShareLinkConfigCall(
): BaseResult<String> = kApiService.shareLinkSwitch()
