/*
 * Holds a configuration response whose values mostly arrive as nullable strings, with two fields
 * renamed for Gson by annotations. Two of the raw fields are turned into structured data on
 * demand. Each parse method takes a Gson instance, defaulting to a new one, and returns null
 * rather than throwing when the field is absent, blank or malformed.
 */
package com.lorretia.app.http.entity

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class ConfigQryEntity(
    val tenConfig: JsonElement? = null,
    val tenASRVersion: String? = null,
    /** 导入大文件上限（字节，字符串）。 */
    val importLargeFileMaxBytes: String? = null,
    val hjShowForeverSubscribe: String? = null,
    /** 分享链接开关。 */
    val shareLinkSwitch: String? = null,
    val hjMemberSwitch1: String? = null,
    /** 是否展示网页版入口。 */
    val showWebEntrance: String? = null,
    /** 欢迎卡片额外引导语（可选）。 */
    @SerializedName("GROWTH_USER_WELCOME_MSG")
    val growthUserWelcomeMsg: String? = null,
    /** 会员折扣配置（可选，JSON 字符串）。 */
    @SerializedName("HJ_DADA_SUBSCRIBE_DISCOUNT_CONFIG")
    val subscribeDiscountConfigRaw: String? = null,
) {

    /** `tenConfig` 为 JSON 对象或内嵌 JSON 字符串。 */
    fun parseTenConfig(gson: Gson = Gson()): TenConfigEntity? {
        val e = tenConfig ?: return null
        return try {
            when {
                e.isJsonObject -> gson.fromJson(e, TenConfigEntity::class.java)
                // A string primitive is treated as embedded JSON and parsed a second time. A blank
                // string yields null, as does any other element kind such as a number or an array.
                e.isJsonPrimitive && e.asJsonPrimitive.isString -> {
                    val s = e.asString.trim()
                    if (s.isEmpty()) null else gson.fromJson(s, TenConfigEntity::class.java)
                }
                else -> null
            }
        } catch (_: Exception) {
            null
        }
    }

    /**
     * 解析 [subscribeDiscountConfigRaw] 为 `Map<String, Any>`。
     * 返回 null 表示未配置或解析失败。
     */
    fun parseSubscribeDiscountConfig(gson: Gson = Gson()): Map<String, Any>? {
        val raw = subscribeDiscountConfigRaw?.trim().orEmpty()
        if (raw.isEmpty()) return null
        return try {
            // With a default Gson, a JSON object such as {"a":1} becomes a map with the number
            // read as a Double (1.0). Input that is not a JSON object fails and yields null.
            @Suppress("UNCHECKED_CAST")
            gson.fromJson(raw, Map::class.java) as? Map<String, Any>
        } catch (_: Exception) {
            null
        }
    }
}
