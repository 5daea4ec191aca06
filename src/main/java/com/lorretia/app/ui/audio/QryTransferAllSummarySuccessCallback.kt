/*
 * Forwards a successful summary query result unchanged to the caller's callback.
 */
package com.lorretia.app.ui.audio

import com.lorretia.app.http.entity.TransferAllSummaryEntity

/** 查询总结成功时回调结果。 */
internal class QryTransferAllSummarySuccessCallback(
    private val callback: (TransferAllSummaryEntity?) -> Unit,
) : (TransferAllSummaryEntity?) -> Unit {
    override fun invoke(data: TransferAllSummaryEntity?) {
        // A null data here looks the same to the caller as a failure, since both deliver null.
        callback(data)
    }
}
