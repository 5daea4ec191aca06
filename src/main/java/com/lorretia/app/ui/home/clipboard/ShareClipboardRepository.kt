/*
 * Wraps the share endpoints of kAudioDetailApi in calls that never throw. A response code of "0"
 * or "200" counts as success, other codes become server errors, and any exception becomes a
 * Network failure.
 */
package com.lorretia.app.ui.home.clipboard

import com.lorretia.app.http.kAudioDetailApi
import com.lorretia.app.http.entity.ShareClipboardResolveError
import com.lorretia.app.http.entity.ShareClipboardSaveError
import com.lorretia.app.http.entity.ShareSaveStatusEntity

object ShareClipboardRepository {
    suspend fun fetchDetail(shortCode: String): ShareDetailResult {
        return try {
            val res = kAudioDetailApi.shareDetailByShortCode(mapOf("shortCode" to shortCode))
            val code = res.code
            if (code == "0" || code == "200") {
                val entity = res.data
                // A body without a resolved recording id is treated like an empty body and
                // reported as Invalid with the server message.
                val recordingId = entity?.resolvedRecordingId()
                if (entity != null && recordingId != null) {
                    val model = entity.toResolveModel()
                    ShareDetailResult.Success(model)
                } else {
                    ShareDetailResult.Failure(ShareClipboardResolveError.Invalid(res.msg))
                }
            } else {
                // A null code or message is passed on as an empty string.
                ShareDetailResult.Failure(
                    ShareClipboardResolveError.fromServer(code ?: "", res.msg ?: ""),
                )
            }
        } catch (e: Exception) {
            ShareDetailResult.Failure(ShareClipboardResolveError.Network)
        }
    }

    suspend fun saveCopy(shortCode: String): ShareSaveResult {
        return try {
            val res = kAudioDetailApi.shareSave(mapOf("shortCode" to shortCode))
            val code = res.code
            // The returned data is the task id that querySaveStatus takes, so a blank value counts
            // as failure even with a success code.
            if ((code == "0" || code == "200") && !res.data.isNullOrBlank()) {
                ShareSaveResult.Success(res.data!!)
            } else {
                ShareSaveResult.Failure(
                    ShareClipboardSaveError.fromServer(code ?: "", res.msg ?: ""),
                )
            }
        } catch (e: Exception) {
            ShareSaveResult.Failure(ShareClipboardSaveError.Network)
        }
    }

    /**
     * Returns null both for a non-success code and for a thrown exception, so callers cannot tell
     * the two apart.
     */
    suspend fun querySaveStatus(taskId: String): ShareSaveStatusEntity? {
        return try {
            val res = kAudioDetailApi.shareSaveStatus(mapOf("taskId" to taskId))
            if (res.code == "0" || res.code == "200") res.data else null
        } catch (e: Exception) {
            null
        }
    }

}
