/*
 * Keeps three user preferences in local storage through PreferenceUtils and keeps them in step
 * with the server. Each update method saves the value locally first, then reports that one key
 * through userConfigOpt. fetchAndApply queries all three keys through userConfigQry, and
 * applyPreferences overwrites only the local values that differ. Switches travel as "on"/"off".
 * The recording language is stored locally as a display name but sent to the server as a code,
 * converted both ways by recordingLanguageCode and recordingLanguageDisplayName. All network calls
 * are skipped while the user is not logged in.
 */
package com.lorretia.app.utils

import com.lorretia.app.http.entity.UserConfigQryEntity
import com.lorretia.app.http.kLoginApi
import com.lorretia.app.http.loadHttp
import com.lorretia.app.ui.audio.asr.AsrEngineSelector
import com.lorretia.app.ui.audio.language.AsrLangData
import com.lorretia.app.ui.audio.language.COMMON_LANGUAGE_LIST
import com.lorretia.app.ui.audio.language.DIALECT_LANGUAGE_LIST
import com.lorretia.app.ui.audio.language.USUAL_LANGUAGE_LIST
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope

/**
 * 用户偏好项「上报 + 本地同步」公共封装。
 *
 * 这里统一接管"保存本地 + 后台上报"两步。
 *
 * 支持的三个配置 key：
 * - [CONFIG_IMPORT_FILE_SMART_NAME] —导入文件智能命名（on/off）
 * - [CONFIG_DESKTOP_FLOAT_SUBTITLE] —桌面悬浮窗字幕（on/off）
 * - [CONFIG_DEFAULT_RECORDING_LANGUAGE] —默认录音语言（value= "zh"/"en"/"zh-en" 等）
 */
object UserPreferenceReporter {

    /**
     * These strings are the configKey values the server uses in both query and update requests,
     * and findConfigValue matches on them exactly.
     */
    const val CONFIG_IMPORT_FILE_SMART_NAME = "importFileSmartName"
    const val CONFIG_DESKTOP_FLOAT_SUBTITLE = "desktopFloatSubtitle"
    const val CONFIG_DEFAULT_RECORDING_LANGUAGE = "defaultRecordingLanguage"

    /** 全部可同步的 key —— userConfigQry 会按本批 key 拉取后端数据 */
    val preferenceConfigKeys = listOf(
        CONFIG_IMPORT_FILE_SMART_NAME,
        CONFIG_DESKTOP_FLOAT_SUBTITLE,
        CONFIG_DEFAULT_RECORDING_LANGUAGE,
    )

    // ---------- 本地读取（无网络，总能命中） ----------

    /** 导入文件时是否启用智能命名，默认 off */
    fun isImportFileSmartNameEnabled(): Boolean =
        PreferenceUtils.getBoolean(SP_IMPORT_FILE_SMART_NAME, false)

    /** 桌面悬浮窗字幕开关复用既有 SP_AUTO_FLOATING，默认 on */
    fun isDesktopFloatSubtitleEnabled(): Boolean =
        PreferenceUtils.getBoolean(SP_AUTO_FLOATING, true)

    /** 默认录音语言（中文/英文/中英混合/粤语 或方言显示名），默认"中文" */
    fun defaultRecordLanguageDisplayName(): String =
        PreferenceUtils.getString(SP_DEFAULT_RECORD_LANGUAGE, "中文")

    // ---------- 本地写入 ----------

    fun saveImportFileSmartNameLocally(isOn: Boolean) {
        PreferenceUtils.putBoolean(SP_IMPORT_FILE_SMART_NAME, isOn)
    }

    fun saveDesktopFloatSubtitleLocally(isOn: Boolean) {
        // The stored key is SP_AUTO_FLOATING, so any other reader of that key sees the value
        // written here.
        PreferenceUtils.putBoolean(SP_AUTO_FLOATING, isOn)
    }

    fun saveDefaultRecordingLanguageLocally(displayName: String) {
        PreferenceUtils.putString(SP_DEFAULT_RECORD_LANGUAGE, displayName)
    }

    // ---------- 网络：从服务器拉取并覆盖本地 ----------

    /**
     * 调 userConfigQry 拉取用户偏好，落地到本地 SP。
     * @param callback 本地偏好有变更时回调 true；未登录或请求失败时回调 false
     */
    fun fetchAndApply(scope: CoroutineScope, callback: ((Boolean) -> Unit)? = null) {
        // When not logged in, no request is sent and the callback reports false.
        if (!UserPrefs.hasLogin()) {
            callback?.invoke(false)
            return
        }
        loadHttp(
            scope,
            { kLoginApi.userConfigQry(mapOf("configKey" to preferenceConfigKeys)) },
            { data ->
                val changed = applyPreferences(data ?: emptyList())
                // A null response is treated as an empty list, so nothing is applied and the
                // callback gets false.
                callback?.invoke(changed)
            },
            { _, _ ->
                callback?.invoke(false)
            },
            false
        )
    }

    /**
     * 把后端返回的偏好列表写入本地 SP。
     * @return 是否真的发生过变更（用于决定 UI 是否需要刷新）
     */
    fun applyPreferences(configs: List<UserConfigQryEntity>): Boolean {
        // changed becomes true only when a server value differs from the local one. Keys missing
        // from the response leave local values untouched.
        var changed = false
        configs.findConfigValue(CONFIG_IMPORT_FILE_SMART_NAME)?.let { value ->
            val on = isSwitchOn(value)
            if (on != isImportFileSmartNameEnabled()) {
                saveImportFileSmartNameLocally(on)
                changed = true
            }
        }
        configs.findConfigValue(CONFIG_DESKTOP_FLOAT_SUBTITLE)?.let { value ->
            val on = isSwitchOn(value)
            if (on != isDesktopFloatSubtitleEnabled()) {
                saveDesktopFloatSubtitleLocally(on)
                changed = true
            }
        }
        // The language is compared as a code. For example, local "中文" gives "zh"; a server value
        // of "en" differs, so "英文" is stored. An unknown server code is stored as "中文".
        configs.findConfigValue(CONFIG_DEFAULT_RECORDING_LANGUAGE)?.let { value ->
            if (value != recordingLanguageCode(defaultRecordLanguageDisplayName())) {
                saveDefaultRecordingLanguageLocally(recordingLanguageDisplayName(value))
                changed = true
            }
        }
        return changed
    }

    // ---------- 网络：向服务器上报 ----------

    fun updateImportFileSmartName(scope: CoroutineScope, isOn: Boolean) {
        // The local save happens before the login check in reportConfig, so the local value holds
        // even when the report is skipped or fails.
        saveImportFileSmartNameLocally(isOn)
        reportConfig(scope, CONFIG_IMPORT_FILE_SMART_NAME, switchValue(isOn))
    }

    fun updateDesktopFloatSubtitle(scope: CoroutineScope, isOn: Boolean) {
        saveDesktopFloatSubtitleLocally(isOn)
        reportConfig(scope, CONFIG_DESKTOP_FLOAT_SUBTITLE, switchValue(isOn))
    }

    /**
     * 保存并上报默认录音语言。
     * @param displayName 语言显示名（中文/英文/中英混合/粤语 或方言名）
     */
    fun updateDefaultRecordingLanguage(scope: CoroutineScope, displayName: String) {
        saveDefaultRecordingLanguageLocally(displayName)
        reportConfig(scope, CONFIG_DEFAULT_RECORDING_LANGUAGE, recordingLanguageCode(displayName))
    }

    // ---------- 内部 ----------

    private fun reportConfig(scope: CoroutineScope, key: String, value: String) {
        // Skipping here is silent; nothing retries the report later.
        if (!UserPrefs.hasLogin()) return
        val payload = JsonObject().apply {
            addProperty("configKey", key)
            addProperty("configValue", value)
        }
        // The request sends a one-element list. Success and failure are both ignored.
        loadHttp(
            scope,
            { kLoginApi.userConfigOpt(mapOf("aiHjUserConfigOptReqList" to arrayOf(payload))) },
            {},
            { _, _ -> },
            false
        )
    }

    /**
     * The first entry with the key wins if the key appears more than once. The result is null when
     * the key is absent.
     */
    private fun List<UserConfigQryEntity>.findConfigValue(key: String): String? =
        firstOrNull { it.configKey == key }?.configValue

    fun switchValue(isOn: Boolean): String = if (isOn) "on" else "off"

    /**
     * Only the exact string "on" counts as on, so a value such as "ON" reads as off.
     */
    fun isSwitchOn(value: String): Boolean = value == "on"

    /** "中文" → "zh" 等映射；其余方言/语种去 [AsrEngineSelector] 反查 SDK 代码，查不到时为 "zh" */
    fun recordingLanguageCode(displayName: String): String = when (displayName) {
        "中文" -> "zh"
        "英文" -> "en"
        "中英混合" -> "zh-en"
        "粤语" -> "yue"
        else -> {
            // Names outside the four fixed ones are resolved to a language object. An unknown name
            // falls back to the first entry of COMMON_LANGUAGE_LIST, and a null engine code yields
            // "zh".
            val lang = resolveAsrLang(displayName)
            AsrEngineSelector.iflyRecognizedLanguage(lang)
                ?: if (DIALECT_LANGUAGE_LIST.map { it.name }.contains(displayName)) "zh" else "zh"
        }
    }

    /** "zh" → "中文" 等反向映射；未知 code 默认中文 */
    fun recordingLanguageDisplayName(code: String): String = when (code) {
        "zh" -> "中文"
        "en" -> "英文"
        "zh-en" -> "中英混合"
        "yue" -> "粤语"
        else -> {
            // 反查 SDK iFly code 命中具体语种
            allLanguages.firstOrNull { AsrEngineSelector.iflyRecognizedLanguage(it) == code }
                ?.name ?: "中文"
        }
    }

    /** 便于通过显示名回查完整语言对象（拿 SDK code） */
    private val allLanguages: List<AsrLangData> by lazy {
        // The order usual, then common, then dialect decides which entry firstOrNull finds when a
        // name or code appears in more than one list.
        val list = mutableListOf<AsrLangData>()
        list.addAll(USUAL_LANGUAGE_LIST)
        list.addAll(COMMON_LANGUAGE_LIST)
        list.addAll(DIALECT_LANGUAGE_LIST)
        list.toList()
    }

    /**
     * Falls back to the first entry of COMMON_LANGUAGE_LIST when no language has this display
     * name.
     */
    fun resolveAsrLang(displayName: String): AsrLangData =
        allLanguages.firstOrNull { it.name == displayName }
            ?: COMMON_LANGUAGE_LIST.first()
}
