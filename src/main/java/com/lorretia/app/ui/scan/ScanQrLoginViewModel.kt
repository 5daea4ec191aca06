/*
 * Runs confirmation in viewModelScope; if the ViewModel is cleared first, the call is cancelled
 * and the callback never runs.
 */
package com.lorretia.app.ui.scan

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ScanQrLoginViewModel : ViewModel() {

    fun confirmLogin(qrToken: String, callback: (ScanQrConfirmResult) -> Unit) {
        viewModelScope.launch {
            callback(ScanQrLoginRepository.confirmLogin(qrToken))
        }
    }
}
