/*
 * Holds transcription settings as process-wide mutable state: the Tencent ASR config, iFlytek
 * credentials seeded from envConfig, and the Tencent ASR version. The config and version are
 * written to preferences when set. getTenConfigCache and loadCachedAsrVersion read them back, but
 * neither runs on its own. The V2 checks read the in-memory version, so they depend on a change or
 * cache load having run first.
 */
package com.lorretia.app.ui.audio

import com.google.gson.Gson
import com.lorretia.app.envConfig
import com.lorretia.app.http.entity.TenConfigEntity
import com.lorretia.app.ui.audio.data.AudioRecordDataManager
import com.lorretia.app.utils.LogUtils
import com.lorretia.app.utils.PreferenceUtils

/**
 * 实时转写配置：腾讯云 ASR 账号配置（服务端下发并缓存）与腾讯 ASR 版本（V1 / V2）。
 */
object AudioRecordConfig {
    private const val TAG = "AudioRecordConfig"
    private const val SP_TEN_CONFIG_CACHE = "sp_ten_config_cache"
    private const val SP_TEN_ASR_VERSION = "sp_ten_asr_version"
    private const val VERSION_V2 = "V2"
    private val gson = Gson()

    /** 腾讯云 ASR 配置；赋值时同时写入缓存 */
    var tenConfigEntity: TenConfigEntity? = null
        set(value) {
            // Assigning null clears the in-memory value but keeps the last cached JSON, so
            // getTenConfigCache can still return it.
            field = value
            if (value != null) {
                PreferenceUtils.putString(SP_TEN_CONFIG_CACHE, gson.toJson(value))
            }
        }

    /** 科大讯飞转写账号（非中英语言），来自 assets/env.properties；为空时讯飞引擎不启动 */
    var iflyAppId: String = envConfig.iflyAppId
    var iflyAccessKeyId: String = envConfig.iflyAccessKeyId
    var iflyAccessKeySecret: String = envConfig.iflyAccessKeySecret

    /** 腾讯 ASR 版本，空表示未下发（按 V1） */
    var tenASRVersion: String = ""
        private set

    fun getTenConfigCache(): TenConfigEntity? {
        val json = PreferenceUtils.getString(SP_TEN_CONFIG_CACHE, "")
        if (json.isBlank()) return null
        return try {
            // A corrupt or incompatible cached string makes Gson throw; the catch turns that into
            // null, the same as having no cache.
            gson.fromJson(json, TenConfigEntity::class.java)
        } catch (e: Exception) {
            LogUtils.w(TAG, "tenConfig cache parse fail: ${e.message}")
            null
        }
    }

    fun changeTenASRVersion(version: String?) {
        // A null version keeps the current one, so a failed config query does not reset it.
        val v = version?.trim() ?: return
        tenASRVersion = v
        PreferenceUtils.putString(SP_TEN_ASR_VERSION, v)
    }

    fun loadCachedAsrVersion() {
        tenASRVersion = PreferenceUtils.getString(SP_TEN_ASR_VERSION, "")
    }

    /**
     * Case-insensitive, so "v2" also selects V2; any other value, including empty, counts as V1.
     */
    fun isTencentAsrV2(): Boolean = tenASRVersion.equals(VERSION_V2, ignoreCase = true)

    /** 当前录音语言对应的腾讯引擎模型 */
    fun resolvedTencentEngineModelType(): String =
        AudioRecordDataManager.asrLanguage.modelType

    /** V2 返回非 0 错误码时降级 V1 */
    fun shouldFallbackToTencentAsrV1(code: Int): Boolean = isTencentAsrV2() && code != 0
}
