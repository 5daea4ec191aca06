/*
 * Runs the response-text and extension-list requests concurrently, then passes the text and the
 * marker and image lists to the callback in one call.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.ui.audio.AudioRecordExtendImgModel
import com.lorretia.app.ui.audio.AudioRecordExtendMarkerModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * 获取扩展内容与响应文本并触发更新
 */
suspend fun CoroutineScope.fetchExtendAndRespTextThenUpdate(
    recordingId: Int,
    callback: (String?, List<AudioRecordExtendMarkerModel>?, List<AudioRecordExtendImgModel>?) -> Unit
) {
    // Both async blocks start before either await, so the two requests overlap.
    val dResp = async { fetchRespTextDeferred(recordingId) }
    val dExt = async { fetchExtendListDeferred(recordingId) }
    val respResult = dResp.await()
    val extResult = dExt.await()
    // Only code "0" or "200" keeps the payload, so a null result or code "500" gives null.
    val respText = if (respResult != null && (respResult.code == "0" || respResult.code == "200")) respResult.data?.respText else null
    val extData = if (extResult != null && (extResult.code == "0" || extResult.code == "200")) extResult.data else null
    callback(respText, extData?.aiHjRecordMarkReqList, extData?.aiHjRecordImgReqList)
}
