package com.lorretia.app.ui.detail

/**
 * Both error strings are discarded, so callers learn only that the delete failed.
 */
class DeleteExtendError(
    private val callback: (Boolean) -> Unit,
) : (String, String) -> Unit {
    override fun invoke(p1: String, p2: String) {
        callback(false)
    }
}
