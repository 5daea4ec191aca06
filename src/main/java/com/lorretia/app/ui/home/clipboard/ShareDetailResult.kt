/*
 * Outcome of resolving a share short code: either the resolved model or a typed error.
 */
package com.lorretia.app.ui.home.clipboard

import com.lorretia.app.http.entity.ShareClipboardResolveError
import com.lorretia.app.http.entity.ShareClipboardResolveModel

sealed class ShareDetailResult {
    data class Success(val model: ShareClipboardResolveModel) : ShareDetailResult()
    data class Failure(val error: ShareClipboardResolveError) : ShareDetailResult()
}
