/*
 * Outcome of a save request: either the server task id or a typed error.
 */
package com.lorretia.app.ui.home.clipboard

import com.lorretia.app.http.entity.ShareClipboardSaveError

sealed class ShareSaveResult {
    data class Success(val taskId: String) : ShareSaveResult()
    data class Failure(val error: ShareClipboardSaveError) : ShareSaveResult()
}
