/*
 * Adapts a failure handler taking code and error onto a nullable-summary callback, discarding both
 * strings.
 */
package com.lorretia.app.ui.audio

import com.lorretia.app.http.entity.TransferAllSummaryEntity

/** 查询总结失败时回调空结果。 */
internal class QryTransferAllSummaryFailureCallback(
    private val callback: (TransferAllSummaryEntity?) -> Unit,
) : (String, String) -> Unit {
    override fun invoke(code: String, error: String) {
        // Failure reaches the caller only as null.
        callback(null)
    }
}
