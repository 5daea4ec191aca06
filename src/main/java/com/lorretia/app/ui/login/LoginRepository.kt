/*
 * Sends one-click login tokens to the login API on a shared IO scope and reports the outcome
 * through a callback. A response goes to LoginAuthHelper on the same scope with the callback; a
 * request failure calls the callback with false.
 */
package com.lorretia.app.ui.login

import com.lorretia.app.http.kLoginApi
import com.lorretia.app.http.loadHttp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.util.HashMap

object LoginRepository {
    /**
     * The SupervisorJob keeps one failed request from cancelling other requests on this scope. The
     * scope is not tied to any screen, so a request can outlive its caller.
     */
    private val appCoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun loginFlyVerify(
        opToken: String,
        operator: String,
        token: String,
        callback: (success: Boolean) -> Unit
    ) {
        // Request body with the three tokens under fixed keys.
        val map = HashMap<String, Any>().apply {
            put("opToken", opToken)
            put("operator", operator)
            put("token", token)
        }
        loadHttp(
            appCoroutineScope,
            { kLoginApi.oneClickLoginV2(map) },
            { authEntity ->
                LoginAuthHelper.handleAuthV2Response(
                    appCoroutineScope,
                    authEntity,
                    true,
                    callback
                )
            },
            { _, _ ->
                callback(false)
            }
        )
    }
}
