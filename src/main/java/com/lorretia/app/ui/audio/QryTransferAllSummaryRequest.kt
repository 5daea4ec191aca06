package com.lorretia.app.ui.audio

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.entity.TransferAllSummaryEntity
import com.lorretia.app.http.kAudioDetailApi

/** 调用 transferAllSummaryQry 接口查询总结。 */
internal suspend fun qryTransferAllSummaryRequest(
    params: HashMap<String, Any>,
): BaseResult<TransferAllSummaryEntity> = kAudioDetailApi.transferAllSummaryQry(params)
