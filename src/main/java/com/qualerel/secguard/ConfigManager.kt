/*
 * Fetches typed key/value settings from a collector endpoint and serves them from an in-memory
 * map. getInstance hands out one shared manager, and init stores the application context so
 * request bodies can carry the package name and app version. pullConfigs posts the requested keys
 * with device and client details and blocks for the reply; parseConfigs then fills the map that
 * getBoolean and getString read. Until a pull succeeds, every getter returns its default of false
 * or null.
 */
package com.qualerel.secguard

import android.content.Context
import android.os.Build
import com.lorretia.app.envConfig
import java.net.Proxy
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * 安全配置管理器
 * 用于从服务器拉取安全配置
 */
class ConfigManager {
    
    companion object {
        private const val TAG = "ConfigManager"
        
        // 配置拉取地址
        private val BASE_URL = "${envConfig.baseUrl}collector"
        private const val PULL_PATH = "/config-key/pull-new"
        /**
         * Volatile so that the double-checked getInstance sees a fully constructed manager from
         * any thread.
         */
        @Volatile
        private var INSTANCE: ConfigManager? = null
        /**
         * Read when each request body is built, so setStage affects only pulls that start after
         * it.
         */
        private var env: String = ENV_PRODUCT
        private const val ENV_STAGE = "stage"  // 预发环境
        private const val ENV_PRODUCT = "product"  // 生产环境
        
        private val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaTypeOrNull()
        
        @JvmStatic
        fun getInstance(): ConfigManager {
            // The outer null check skips locking once the manager exists; the inner check stops
            // two threads that both saw null from creating two managers.
            if (INSTANCE == null) {
                synchronized(ConfigManager::class.java) {
                    if (INSTANCE == null) {
                        INSTANCE = ConfigManager()
                    }
                }
            }
            return INSTANCE!!
        }

        @JvmStatic
        fun setStage(isStage:Boolean){
            if (isStage){
                env = ENV_STAGE
            } else {
                env = ENV_PRODUCT
            }
        }
    }
    
    private var context: Context? = null
    private val client: OkHttpClient
    private val results: MutableMap<String, ConfigResult> = HashMap()
    
    /**
     * The client ignores system proxy settings and fails any connect, read or write step that
     * takes longer than 10 seconds.
     */
    private constructor() {
        try {
            client = OkHttpClient.Builder()
                .proxy(Proxy.NO_PROXY)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build()
                
        } catch (e: Exception) {
            // A builder failure is rethrown unchecked before INSTANCE is assigned, so getInstance
            // throws and a later call tries again.
            throw RuntimeException(e)
        }
    }
    
    /**
     * Keeps the long-lived application context rather than the one passed in; until this is
     * called, request bodies leave out packageName and appVersion.
     */
    fun init(ctx: Context) {
        this.context = ctx.applicationContext
    }
    
    /**
     * 获取 Boolean 类型配置
     */
    fun getBoolean(key: String): Boolean {
        val result = results[key]
        // Only entries typed "bool" count, and their value is matched ignoring case, so "TRUE"
        // gives true; a missing key, another type or any other value gives false.
        return if (result != null && "bool" == result.type) {
            "true".equals(result.value, ignoreCase = true)
        } else false
    }
    
    /**
     * 获取 String 类型配置
     */
    fun getString(key: String): String? {
        val result = results[key] ?: return null
        // Returns null for a missing key, an empty value or a type other than "var", so callers
        // cannot tell these cases apart.
        if (result.value.isNullOrEmpty()) {
            return null
        }
        return if ("var" == result.type) {
            result.value
        } else null
    }
    
    /**
     * 构建请求体
     */
    private fun buildRequestBody(keys: Array<String>): JSONObject {
        val json = JSONObject()
        
        // 构建 keys 数组
        val keysArray = JSONArray()
        for (k in keys) {
            keysArray.put(k)
        }
        
        // For keys ["a","b"] in production, the body starts as {"env":"product","keys":["a","b"]}
        // before the client, time and device fields are added.
        json.put("env", env)
        json.put("keys", keysArray)

        // 使用 DunCode 获取 identifier
        val clientId = DunCode.getClientId()

        json.put("clientId", clientId)
        json.put("timestamp", System.currentTimeMillis())
        
        // 设备信息（deviceInfo）：尽可能补齐常见字段
        val deviceInfo = JSONObject()
        deviceInfo.put("platform", "Android")
        // The package name and app version are added only after init has supplied a context; a
        // failed package lookup just leaves appVersion out.
        if (!deviceInfo.has("packageName") && context != null) {
            deviceInfo.put("packageName", context!!.packageName)
        }
        if (!deviceInfo.has("sdkVersion")) {
            deviceInfo.put("sdkVersion", DunCode.getVersion())
        }
        if (!deviceInfo.has("appVersion") && context != null) {
            try {
                val pi = context!!.packageManager.getPackageInfo(context!!.packageName, 0)
                deviceInfo.put("appVersion", pi.versionName)
            } catch (ignored: Exception) {
            }
        }
        if (!deviceInfo.has("brand")) deviceInfo.put("brand", Build.BRAND)
        if (!deviceInfo.has("model")) deviceInfo.put("model", Build.MODEL)
        if (!deviceInfo.has("osVersion")) deviceInfo.put("osVersion", Build.VERSION.RELEASE)
        json.put("deviceInfo", deviceInfo)
        
        return json
    }
    
    /**
     * 拉取配置
     */
    fun pullConfigs(keys: Array<String>) {
        // Runs on the calling thread and can block for the client timeouts, so it must not be
        // called from the Android main thread; every failure, including network errors and
        // malformed JSON, is swallowed and no error reaches the caller.
        try {
            val requestBody = buildRequestBody(keys)

            val body = RequestBody.create(JSON_MEDIA_TYPE, requestBody.toString())

            val request = Request.Builder()
                .url("$BASE_URL$PULL_PATH")
                .addHeader("Content-Type", "application/json")
                .post(body)
                .build()
            
            // use closes the response on every path; replies that are not successful, and
            // successful replies without a body, are ignored.
            client.newCall(request).execute().use { response ->
            if (response.isSuccessful) {
                val responseBody = response.body
                if (responseBody != null) {
                    val responseStr = responseBody.string()
                    parseConfigs(responseStr)
                }
            }
            }
        } catch (e: Exception) {
            e.toString()
        }
    }
    
    /**
     * 解析配置结果
     */
    @Throws(Exception::class)
    private fun parseConfigs(responseStr: String) {
        // Only a reply whose code is 0 and whose data is non-null changes the map. Entries are
        // merged in, so keys that were not returned keep their earlier values, and a key repeated
        // within one reply keeps the last value seen.
        val jsonObject = JSONObject(responseStr)

        val code = jsonObject.optInt("code", -1)
        if (code == 0 && jsonObject.has("data") && !jsonObject.isNull("data")) {
            val dataArray = jsonObject.getJSONArray("data")
            for (i in 0 until dataArray.length()) {
                val obj = dataArray.getJSONObject(i)
                // Missing fields become empty strings rather than errors.
                val configKey = obj.optString("key")
                val type = obj.optString("type")
                val value = obj.optString("value")
                val cr = ConfigResult(configKey, type, value)
                cr.toString()
                results[configKey] = cr
            }
        }
    }
    
    /**
     * 配置结果内部类
     */
    class ConfigResult(@JvmField val key: String, @JvmField val type: String, @JvmField val value: String) {
        override fun toString(): String {
            return "ConfigResult{" +
                    "key='" + key + '\'' +
                    ", type='" + type + '\'' +
                    ", value='" + value + '\'' +
                    '}'
        }
    }
}
