/*
 * Posts the scanned token for confirmation. Codes "0" and "200" mean Success, other codes map
 * through fromServer, and a thrown Exception becomes a Network failure.
 */
package com.lorretia.app.ui.scan

import com.lorretia.app.http.kAudioDetailApi
import kotlin.coroutines.cancellation.CancellationException

object ScanQrLoginRepository {

    suspend fun confirmLogin(qrToken: String): ScanQrConfirmResult {
        return try {
            val response = kAudioDetailApi.confirmShareQrLogin(mapOf("qrToken" to qrToken))
            if (response.code == "0" || response.code == "200") {
                ScanQrConfirmResult.Success
            } else {
                ScanQrConfirmResult.Failure(ScanQrLoginError.fromServer(response.code ?: "", response.msg ?: ""))
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown rather than reported as a Network failure, so the coroutine
            // can stop.
            throw e
        } catch (_: Exception) {
            ScanQrConfirmResult.Failure(ScanQrLoginError.Network)
        }
    }
}
