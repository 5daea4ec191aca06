/*
 * Sends server queries through loadHttp on viewModelScope and returns results either to caller
 * callbacks or by writing into the shared AudioRecordConfig and GrowthUserConfig objects. Config
 * loading is a chain: the batch query runs first, and the single tenConfig request runs if it
 * fails. If both fail, the batch query runs again after three seconds, repeating until one
 * succeeds or viewModelScope is cancelled.
 */
package com.lorretia.app.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorretia.app.DEVICE_ID
import com.lorretia.app.analysis.GrowthUserConfig
import com.lorretia.app.http.entity.AppVersionEntity
import com.lorretia.app.http.entity.ConfigQryEntity
import com.lorretia.app.http.entity.TenConfigEntity
import com.lorretia.app.http.kApiService
import com.lorretia.app.http.loadHttp
import com.lorretia.app.ui.audio.AudioRecordConfig
import com.google.gson.Gson
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeViewModel : ViewModel() {

    fun getVersion(callback: (Boolean, AppVersionEntity) -> Unit) {
        loadHttp(viewModelScope, {
            kApiService.getVersion(mapOf("deviceNum" to DEVICE_ID))
        }, {
            // A successful response with a null body invokes no callback at all; only a failed
            // request reports false with an empty AppVersionEntity.
            it?.let { callback(true, it) }
        }, { _, _ ->
            callback(false, AppVersionEntity())
        })
    }

    fun getTenConfig() {
        loadHttp(
            viewModelScope,
            {
                kApiService.qryBatchConfig(mapOf("conFigQryList" to listOf(
                    "tenConfig", "tenASRVersion", "GROWTH_USER_WELCOME_MSG"
                )))
            },
            { entity -> applyConfigQry(entity) },
            { _, _ -> fetchTenConfigFallback() }
        )
    }

    private fun applyConfigQry(config: ConfigQryEntity?) {
        // The stored entity is replaced only when parsing yields a value, while the ASR version
        // and welcome message are forwarded even when null.
        config?.parseTenConfig()?.let { AudioRecordConfig.tenConfigEntity = it }
        AudioRecordConfig.changeTenASRVersion(config?.tenASRVersion)
        GrowthUserConfig.applyGrowthUserWelcomeMsg(config?.growthUserWelcomeMsg)
    }

    private fun fetchTenConfigFallback() {
        loadHttp(
            viewModelScope,
            { kApiService.tenConfig() },
            { response ->
                try {
                    AudioRecordConfig.tenConfigEntity =
                        Gson().fromJson(response, TenConfigEntity::class.java)
                } catch (e: Exception) {
                    // A malformed body is only logged and leaves the previous tenConfigEntity in
                    // place, without a retry.
                    e.printStackTrace()
                }
            },
            { _, _ ->
                // retry the batch config query after a short delay
                viewModelScope.launch {
                    delay(3000)
                    getTenConfig()
                }
            }
        )
    }

    fun checkSessionToken() {
        loadHttp(viewModelScope, {
            kApiService.sessionTokenQry(hashMapOf<String, Any>())
        }, {
            // Renewal is requested only for a positive value; null, zero or negative values skip
            // it, and a failed query is ignored.
            if (it != null && it > 0)
                renewalSessionToken()
        }, { _, _ -> })
    }

    fun renewalSessionToken() {
        loadHttp(viewModelScope, {
            kApiService.sessionTokenRenewal(hashMapOf<String, Any>())
        }, {
        }, { _, _ -> })
    }

    fun localLogQry(callback: (Boolean?) -> Unit) {
        loadHttp(viewModelScope, {
            kApiService.localLogQry(hashMapOf<String, Any>())
        }, {
            // Yields three states: true for the exact string "true", false for any other or null
            // body, and null when the request fails.
            callback.invoke("true" == it)
        }, { _, _ ->
            callback.invoke(null)
        })
    }


    fun qryShowForeverSubscribe(callback: (Boolean, Boolean) -> Unit) {
        loadHttp(viewModelScope, {
            kApiService.qryShowForeverSubscribe()
        }, {
            if ("on" == it)
                // The first flag says the request succeeded; the second says the server answered
                // exactly "on".
                callback.invoke(true, true)
            else
                callback.invoke(true, false)
        }, { _, _ ->
            callback.invoke(false, false)
        })
    }

    fun roastQryPass(callback: (Boolean) -> Unit) {
        loadHttp(viewModelScope, {
            kApiService.roastQryPass(hashMapOf<String, Any>())
        }, {
            // Only "1" triggers the callback; any other successful answer leaves it uncalled, so
            // false arrives only from a failed request.
            if ("1" == it)
                callback.invoke(true)
        }, { _, _ -> callback(false) })
    }
}
