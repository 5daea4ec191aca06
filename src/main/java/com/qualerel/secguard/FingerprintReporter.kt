/*
 * Sends a device fingerprint, along with app, SDK and client identifiers, to a collection server
 * in one of two formats. report picks the path from the directReport flag. By default the JSON
 * payload is gzipped, signed and posted as binary with signing headers to REPORT_URL; the direct
 * path instead gzips and Base64-encodes the payload and posts it as plain text to a separate
 * fingerprint URL. Both paths share the field names set up in the first init block, a cached app
 * version and one HTTP client, and both send asynchronously and discard the server's reply.
 */
package com.qualerel.secguard

import android.content.Context
import android.text.TextUtils
import com.lorretia.app.envConfig
import java.io.IOException
import java.net.Proxy
import org.json.JSONObject
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/**
 * 指纹上报工具类
 * 用于将设备指纹上报到服务器
 */
object FingerprintReporter {

    /**
     * These fields hold the JSON field names and are filled in by the first init block; any key
     * not yet assigned when that block fails stays null.
     */
    private var PLATFORM_KEY: String? = null

    private var OS_TYPE_KEY: String? = null
    
    private var TIME_KEY: String? = null

    private var DEVICE_ID_KEY: String? = null

    private var SDK_VERSION_KEY: String? = null

    private var APP_VERSION_KEY: String? = null

    private var PACKAGE_NAME_KEY: String? = null

    private var SIGN_KEY: String? = null

    private var CLIENT_KEY: String? = null

    private var TOKEN_KEY: String? = null

    private var SECURITY_KEY: String? = null

    private var TYPE_KEY: String? = null

    private var DATA_KEY: String? = null
    
    /**
     * Built once from envConfig when the object initializes, and used only by reportPlain.
     */
    private val FINGERPRINT_URL = "${envConfig.baseUrl}mlog/recordDeviceFingerprint"

    /**
     * Public and mutable, so callers can redirect the signed upload; it is read on each
     * reportEncrypted call, and the signature is computed over this string.
     */
    @JvmField
    var REPORT_URL = "${envConfig.baseUrl}collector/spirit-eyes/data/receive"
    
    private val httpClient: OkHttpClient

    /**
     * Kotlin runs initializers in declaration order, so these keys are set before the client below
     * is built; any exception here is swallowed.
     */
    init {
        try {
            PLATFORM_KEY = StringUtils.fromHex("908c")
            OS_TYPE_KEY = "osType"
            TIME_KEY = StringUtils.fromHex("8b")
            DEVICE_ID_KEY = StringUtils.fromHex("908c899a8d")
            SDK_VERSION_KEY = StringUtils.fromHex("8c9b94899a8d")
            APP_VERSION_KEY = StringUtils.fromHex("9e8f8f899a8d")
            PACKAGE_NAME_KEY = StringUtils.fromHex("9e8f8f919e929a")
            SIGN_KEY = StringUtils.fromHex("9d8d9e919b")
            CLIENT_KEY = StringUtils.fromHex("92909b9a93")
            TOKEN_KEY = StringUtils.fromHex("9e8f8f8c")
            SECURITY_KEY = StringUtils.fromHex("8f8d96899e9c86")
            TYPE_KEY = StringUtils.fromHex("8d8b868f9a")
            DATA_KEY = StringUtils.fromHex("8f969b")
        }catch (e:Exception){

        }

    }
    /**
     * Holds versionName after the first lookup, so later reports skip the package manager call.
     */
    private var appVersionName: String? = null

    // 是否使用直接上报模式（gzip+base64）
    private var directReport = false
    
    /**
     * No timeouts are set, so the client's own defaults apply; like ConfigManager, it bypasses any
     * system proxy.
     */
    init {
        val builderHttpClient = OkHttpClient.Builder()
            .proxy(Proxy.NO_PROXY)
        httpClient = builderHttpClient.build()
    }
    
    /**
     * 上报设备指纹
     * @param context 上下文
     * @param dc 设备指纹（dc 参数）
     * @param additionalData 额外的用户数据
     */
    @JvmStatic
    fun report(context: Context, dc: String, additionalData: Map<String, Any>?) {
        // Both paths return without sending when the payload or its encoding ends up empty.
        when {
            directReport -> reportPlain(context, dc, additionalData)
            else -> reportEncrypted(context, dc, additionalData)
        }
    }

    /**
     * Can be called directly to force the signed path regardless of directReport.
     */
    @JvmStatic
    fun reportEncrypted(context: Context, dc: String, additionalData: Map<String, Any>?) {
        // Any failure while building or queuing the request is rethrown as RuntimeException, while
        // network failures after enqueue reach only the callback, which ignores them.
        try {
            val rootJson = JSONObject()
            rootJson.put(TYPE_KEY, "all")
            rootJson.put(OS_TYPE_KEY, "2")
            rootJson.put(PLATFORM_KEY, "android")
            rootJson.put(TIME_KEY, System.currentTimeMillis())
            rootJson.put(PACKAGE_NAME_KEY, context.packageName)
            rootJson.put(SDK_VERSION_KEY, DunCode.getVersion())
            if (appVersionName == null) {
                val pi = context.packageManager.getPackageInfo(context.packageName, 0)
                appVersionName = pi.versionName
            }
            rootJson.put(APP_VERSION_KEY, appVersionName)
            rootJson.put("appKey", DunCode.getAppKey())
            // 2. 私有指纹数据
            val tcelPrivate = JSONObject()
            tcelPrivate.put("dc", dc)
            tcelPrivate.put("ci", DunCode.getClientId())

            // Extra entries are written after dc and ci, so an extra key named "dc" or "ci"
            // replaces those values.
            if (additionalData != null) {
                for ((key, value) in additionalData) {
                    tcelPrivate.put(key, value)
                }
            }

            rootJson.put("tcel_private", tcelPrivate)
            var fullJson = rootJson.toString()
            
            if (TextUtils.isEmpty(fullJson)) {
                return
            }

            // GZip压缩
            val compressed = GzipUtil.gzip(fullJson.toByteArray())
            // toByteArray encodes the JSON as UTF-8 before compression, and a null or empty gzip
            // result cancels the report without any error.
            if (compressed == null || compressed.isEmpty()) {
                return
            }

            // toHttpUrl throws IllegalArgumentException for a malformed REPORT_URL, and the catch
            // below turns that into a RuntimeException.
            val builder = REPORT_URL.toHttpUrl().newBuilder()
            val httpUrlBuilder = builder.build().newBuilder()
            val requestUrl = httpUrlBuilder.build()
            // The signature covers the raw REPORT_URL string and the compressed bytes, so the body
            // that is sent must be exactly these bytes.
            val s = DunCode.sign(REPORT_URL, compressed)
            val securityToken = DunCode.getSecurityToken()
            
            val requestBody = RequestBody.create("application/octet-stream".toMediaTypeOrNull(), compressed)
            
            val requestBuilder = Request.Builder()
                .post(requestBody)
                .url(requestUrl)
                .addHeader("user-dun", s)
                .addHeader("sec-token", securityToken)
            
            val request = requestBuilder.build()
            
            // enqueue returns at once, and the callback runs later on the client's dispatcher
            // threads.
            httpClient.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // 忽略错误
                }
                
                override fun onResponse(call: Call, response: Response) {
                    try {
                        // 读取响应但不处理
                        response.body?.use { body -> body.string() }
                    } catch (e: Throwable) {
                    }
                }
            })
            
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
    
    /**
     * 直接上报（gzip+base64）
     */
    private fun reportPlain(context: Context, dc: String, additionalData: Map<String, Any>?) {
        try {
            // 1. 基础业务数据
            val rootJson = JSONObject()
            rootJson.put(TYPE_KEY, "all") 
            rootJson.put(OS_TYPE_KEY, "2") 
            rootJson.put(PLATFORM_KEY, "android")
            rootJson.put(TIME_KEY, System.currentTimeMillis()) 
            rootJson.put(PACKAGE_NAME_KEY, context.packageName)
            rootJson.put(SDK_VERSION_KEY, DunCode.getVersion())
            // Uses the same base fields and version cache as reportEncrypted; only the encoding,
            // target URL and headers differ.
            if (appVersionName == null) {
                val pi = context.packageManager.getPackageInfo(context.packageName, 0)
                appVersionName = pi.versionName
            }
            rootJson.put(APP_VERSION_KEY, appVersionName)
            rootJson.put("appKey", DunCode.getAppKey())
            
            // 2. 私有指纹数据
            val tcelPrivate = JSONObject()
            tcelPrivate.put("dc", dc)
            tcelPrivate.put("ci", DunCode.getClientId())

            if (additionalData != null) {
                for ((key, value) in additionalData) {
                    tcelPrivate.put(key, value)
                }
            }

            rootJson.put("tcel_private", tcelPrivate)
            val fullJson = rootJson.toString()

            if (TextUtils.isEmpty(fullJson)) {
                return
            }

            // GZip压缩
            val compressed = GzipUtil.gzip(fullJson.toByteArray())

            // Base64编码
            val base64Data = Base64Encoder.encode(compressed)
            // An empty Base64 string cancels the report before any request is built.
            if (TextUtils.isEmpty(base64Data)) {
                return
            }

            val builder = FINGERPRINT_URL.toHttpUrl().newBuilder()
            val httpUrlBuilder = builder.build().newBuilder()
            val requestUrl = httpUrlBuilder.build()
            
            // Posted as text/plain to FINGERPRINT_URL, without the user-dun and sec-token headers
            // that the signed path adds.
            val requestBody = RequestBody.create("text/plain".toMediaTypeOrNull(), base64Data)
            
            val requestBuilder = Request.Builder()
                .post(requestBody)
                .url(requestUrl)

            val request = requestBuilder.build()
            
            httpClient.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // 忽略错误
                }
                
                override fun onResponse(call: Call, response: Response) {
                    try {
                        // 读取响应但不处理
                        response.body?.use { body -> body.string() }
                    } catch (e: Throwable) {
                    }
                }
            })
            
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

    /**
     * 设置上报模式
     * @param direct true: gzip+base64直接上传; false: gzip后带签名上传（默认）
     */
    @JvmStatic
    fun setDirectReport(direct: Boolean) {
        // Takes effect on the next report call; false, the default, keeps report on the signed
        // path.
        directReport = direct
    }
}
