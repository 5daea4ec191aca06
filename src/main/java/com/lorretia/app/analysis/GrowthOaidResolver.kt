/*
 * Reads the device's advertising identifier (OAID) in the background once privacy consent is
 * given, and caches it in preferences as a lowercase MD5 hex string, keeping the raw value
 * alongside when it has one. collectIfNeeded launches one IO coroutine that calls readOaid, which
 * tries the MSA SDK through reflection first and falls back to the OAIDFactory helper. A usable
 * result is stored through saveRawOaid. The isCollecting flag and the cached MD5 are checked
 * before any read starts, and blank or all-zero identifiers count as no identifier.
 */
package com.lorretia.app.analysis

import android.content.Context
import com.lorretia.app.App
import com.lorretia.app.isAgreePrivacy
import com.lorretia.app.utils.LogUtils
import com.lorretia.app.utils.PreferenceUtils
import com.github.gzuliyujiang.oaid.IGetter
import com.github.gzuliyujiang.oaid.OAIDFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import java.lang.reflect.Proxy
import java.security.MessageDigest
import java.util.Locale

/**
 * OAID resolver for growth attribution.
 * Order: MSA SDK (via reflection) -> CN_OAID helper (fallback).
 */
object GrowthOaidResolver {
    private const val TAG = "GrowthOaidResolver"
    private const val CACHE_KEY = "growth_oaid_md5"
    private const val CACHE_RAW_KEY = "growth_oaid_raw"
    /**
     * A SupervisorJob keeps one failed collection from cancelling the scope for later launches.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Volatile
    private var isCollecting = false

    /**
     * This returns an empty string when nothing has been cached yet.
     */
    fun currentMd5(): String = PreferenceUtils.getString(CACHE_KEY, "").trim()

    fun currentRaw(): String = PreferenceUtils.getString(CACHE_RAW_KEY, "").trim()

    fun collectIfNeeded() {
        if (!isAgreePrivacy()) return
        // Once an MD5 is cached, no further reads are attempted.
        if (currentMd5().isNotEmpty() || isCollecting) return
        // The flag is set before launching so that a call arriving meanwhile returns early. It is
        // cleared in finally whether the read succeeds, finds nothing or throws.
        isCollecting = true
        scope.launch {
            try {
                val raw = readOaid(App.instance)
                if (!raw.isNullOrBlank() && !isInvalidOaid(raw)) {
                    saveRawOaid(raw)
                    LogUtils.i(TAG, "collect oaid success")
                } else {
                    // A second factory instance is created here only to report support in the log.
                    LogUtils.w(TAG, "collect oaid empty supported=${OAIDFactory.create(App.instance).supported()}")
                }
            } catch (e: Exception) {
                LogUtils.e(TAG, "collect oaid failed: ${e.message}")
            } finally {
                isCollecting = false
            }
        }
    }

    fun prefetch() {
        if (!isAgreePrivacy()) return
        if (currentMd5().isEmpty() && !isCollecting) collectIfNeeded()
    }

    /**
     * Input that is empty after trimming, or all zeros, is ignored.
     */
    fun saveRawOaid(raw: String) {
        val value = raw.trim()
        if (value.isEmpty() || isInvalidOaid(value)) return
        // A 32-character hex value is treated as an already hashed ID and stored lowercased
        // without a raw copy, which leaves any earlier raw entry untouched. Any other value is
        // hashed here and its raw form is stored as well.
        val md5 = if (isMd5Hex(value)) value.lowercase(Locale.ROOT) else md5Hex(value)
        PreferenceUtils.putString(CACHE_KEY, md5)
        if (!isMd5Hex(value)) {
            PreferenceUtils.putString(CACHE_RAW_KEY, value)
        }
    }

    private suspend fun readOaid(context: Context): String? {
        // Any reflection failure, such as the SDK class being absent, becomes null so the fallback
        // still runs.
        val msaOaid = runCatching { readOaidViaMsa(context) }.getOrElse { e ->
            LogUtils.w(TAG, "MSA oaid unavailable: ${e.message}")
            null
        }
        if (!msaOaid.isNullOrBlank() && !isInvalidOaid(msaOaid)) {
            LogUtils.i(TAG, "read oaid via MSA")
            return msaOaid
        }
        return readOaidViaCnLibrary(context)
    }

    private suspend fun readOaidViaCnLibrary(context: Context): String? {
        if (!OAIDFactory.create(context).supported()) {
            LogUtils.w(TAG, "CN_OAID not supported")
            return null
        }
        // This suspends until a callback fires. The isActive checks stop a second resume or a
        // resume after cancellation, and an empty result is turned into null.
        return suspendCancellableCoroutine { cont ->
            OAIDFactory.create(context).doGet(object : IGetter {
                override fun onOAIDGetComplete(result: String) {
                    if (cont.isActive) cont.resume(result.trim().takeIf { it.isNotEmpty() })
                }

                override fun onOAIDGetError(error: Exception) {
                    LogUtils.w(TAG, "CN_OAID error: ${error.message}")
                    if (cont.isActive) cont.resume(null)
                }
            })
        }
    }

    /**
     * MSA SDK: InitSdk(Context, boolean), then InitSdk(Context, boolean, IIdentifierListener)
     * and poll for the OAID delivered to the listener.
     */
    private fun readOaidViaMsa(context: Context): String? {
        val helperClass = Class.forName("com.bun.miitmdid.core.MdidSdkHelper")
        val appContext = context.applicationContext
        // The cast yields null if InitSdk does not return an Int.
        val errorCode = helperClass
            .getMethod(
                "InitSdk",
                Context::class.java,
                Boolean::class.javaPrimitiveType,
            )
            .invoke(null, appContext, true) as? Int
        // Any other init code is only logged
        if (errorCode != 1008610 && errorCode != 1008614) {
            LogUtils.w(TAG, "MSA InitSdk code=$errorCode")
        }

        val listenerClass = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener")
        // The listener writes into this holder, and the polling loop below reads it.
        val oaidRef = Ref.ObjectRef<String?>()
        val proxy = Proxy.newProxyInstance(
            listenerClass.classLoader,
            arrayOf(listenerClass),
        ) { _, method, args ->
            if (method.name == "OnSupport" && args != null && args.size >= 2) {
                val support = args[0] as? Boolean == true
                val idSupplier = args[1]
                if (support && idSupplier != null) {
                    oaidRef.element = runCatching {
                        idSupplier.javaClass.getMethod("getOAID").invoke(idSupplier) as? String
                    }.getOrNull()
                }
            }
            null
        }

        helperClass
            .getMethod(
                "InitSdk",
                Context::class.java,
                Boolean::class.javaPrimitiveType,
                listenerClass,
            )
            .invoke(null, appContext, true, proxy)

        // This polls at most 60 times with 50 ms sleeps, about 3 seconds, blocking the IO thread.
        // It returns whatever was set, possibly null.
        repeat(60) {
            if (!oaidRef.element.isNullOrBlank()) return oaidRef.element
            Thread.sleep(50)
        }
        return oaidRef.element
    }

    private fun isInvalidOaid(raw: String): Boolean {
        // For example, "00000000-0000-0000-0000-000000000000" reduces to all zeros and is
        // rejected.
        val normalized = raw.replace("-", "").lowercase(Locale.ROOT)
        return normalized.all { it == '0' }
    }

    /**
     * Upper- and lowercase hex digits are both accepted.
     */
    private fun isMd5Hex(value: String): Boolean {
        return value.length == 32 && value.all { it in '0'..'9' || it in 'a'..'f' || it in 'A'..'F' }
    }

    private fun md5Hex(value: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(value.toByteArray(Charsets.UTF_8))
        // Each of the 16 digest bytes becomes two lowercase hex digits, giving 32 characters.
        return digest.joinToString(separator = "") { "%02x".format(it) }
    }
}
