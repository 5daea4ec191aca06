/*
 * Outcome passed to the confirm callback: success, or failure carrying its error.
 */
package com.lorretia.app.ui.scan

sealed class ScanQrConfirmResult {
    data object Success : ScanQrConfirmResult()
    data class Failure(val error: ScanQrLoginError) : ScanQrConfirmResult()
}
