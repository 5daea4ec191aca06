/*
 * Resolves the device's public IPv4 address for reports and caches it per network kind ("wifi",
 * "cellular" or "unknown") in memory and in preferences for one hour. resolveForReport checks the
 * cache first. On a miss it probes the providers in parallel under fetchMutex, for at most two
 * rounds within the caller's time budget. If that fails, it returns an empty string and starts a
 * background chain that retries after 3s, 10s and 30s. prefetch starts the same path in the
 * background, and the shared mutex plus cache re-checks under the lock keep the synchronous and
 * delayed paths from probing at the same time.
 */
package com.lorretia.app.analysis

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.lorretia.app.growthApiUrl
import com.lorretia.app.utils.LogUtils
import com.lorretia.app.utils.PreferenceUtils
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * 应用层公网 IP 解析器（上报时获取）。
 *
 * 策略（多级并行 + 延迟重试）：
 * 1. 读本地缓存，命中且较新则直接返回；
 * 2. 缓存未命中时，同步并行探测公网IP（每源短超时 + 全局预算，最多两轮）；
 * 3. 成功后写缓存；
 * 4. 失败时返回空字符串，并在后台按 3s/10s/30s 延迟重试回填缓存。
 */
internal object GrowthClientIpResolver {
    private const val TAG = "GrowthClientIpResolver"
    private const val CACHE_KEY_PREFIX = "growth_client_public_ip"
    private const val CACHE_TIME_PREFIX = "growth_client_public_ip_ts"
    /**
     * One hour, 60 * 60 * 1000 = 3,600,000 ms, measured against the stored write timestamp for
     * both the memory and the preference cache.
     */
    private const val CACHE_TTL_MS = 60 * 60 * 1000L

    /** 上报前同步探测的默认等待时长 */
    const val DEFAULT_SYNC_WAIT_MS = 1500L

    /** 更长的同步等待时长 */
    const val CRITICAL_SYNC_WAIT_MS = 2500L

    /**
     * Keyed by network kind; a value here is trusted only while the timestamp in preferences is
     * within the TTL.
     */
    private val memoryCache: MutableMap<String, String> = ConcurrentHashMap()
    /**
     * Serializes every probe, both synchronous and delayed, so concurrent callers wait and then
     * find the cache already filled.
     */
    private val fetchMutex = Mutex()
    /**
     * SupervisorJob keeps one failed child from cancelling the others, such as the retry chains
     * for different networks.
     */
    private val ipScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** 每网络维度的延迟重试 Job，同一网络类型有新请求时取消旧 Job */
    private val delayedRetryJobs = mutableMapOf<String, Job>()

    /** 延迟重试间隔：3s, 10s, 30s（共 3 次） */
    private val retryDelaysMs = longArrayOf(3_000L, 10_000L, 30_000L)

    /**
     * With network "wifi" this gives "growth_client_public_ip_wifi"; the timestamp key is built
     * the same way from its own prefix.
     */
    private fun cacheKey(network: String): String = "${CACHE_KEY_PREFIX}_${network}"
    private fun cacheTimeKey(network: String): String = "${CACHE_TIME_PREFIX}_${network}"

    /**
     * 预取公网 IP。
     * 只填充缓存，不阻塞上报链路。
     */
    fun prefetch(context: Context) {
        val networkType = networkScopeFromContext(context)
        val cached = readCache(networkType)
        // readCache returns only fresh public addresses, so a stale or private entry still
        // triggers a background resolve.
        if (!cached.isNullOrBlank()) return // 缓存有效，跳过
        ipScope.launch {
            // The result is discarded; a successful probe reaches later callers through
            // writeCache.
            resolveForReport(context, networkType, DEFAULT_SYNC_WAIT_MS)
        }
    }

    /**
     * 解析用于上报的公网 IP：先查缓存；无网或同步探测失败时调度延迟重试并返回空字符串。
     *
     * 同步探测总时长受 maxSyncWaitMs 约束。
     */
    suspend fun resolveForReport(context: Context, networkType: String, maxSyncWaitMs: Long = DEFAULT_SYNC_WAIT_MS): String = withContext(Dispatchers.IO) {
        // A blank networkType falls back to the kind of the currently active network.
        val resolvedNetwork = networkType.ifBlank { networkScopeFromContext(context) }

        // 仅把“公网IP”认定为可命中缓存；私网IP一律视为缓存未命中并尝试重新探测
        readCache(resolvedNetwork)?.takeIf { isPublicIp(it) }?.let { return@withContext it }

        // 无网时直接不发请求，并调度延迟重试
        if (!isNetworkReachable(context)) {
            // With no validated internet there is no synchronous probe; the delayed chain waits
            // for the network to return.
            scheduleDelayedRetry(context, resolvedNetwork)
            return@withContext ""
        }

        // Plan A：同步快速多轮并行探测
        val ip = fetchPublicIpWithRetry(context, resolvedNetwork, maxSyncWaitMs)
        if (ip.isNotEmpty()) {
            return@withContext ip
        }

        // Plan B：同步全部失败，调度延迟重试（从未回填变成「稍后回填」）
        scheduleDelayedRetry(context, resolvedNetwork)
        return@withContext ""
    }

    /**
     * fetchPublicIpWithRetry — 同步快速探测
     *
     * 内部多轮并行探测：
     * - 总预算由 maxSyncWaitMs 约束
     * - 每轮并行多源，命中可提前返回
     */
    private suspend fun fetchPublicIpWithRetry(
        context: Context,
        networkType: String,
        maxSyncWaitMs: Long
    ): String {
        // The deadline is computed only after the lock is taken, so time spent waiting for another
        // caller does not reduce this caller's budget.
        fetchMutex.withLock {
            // 二次检查：拿锁期间可能已被其它协程填满
            readCache(networkType)?.takeIf { isPublicIp(it) }?.let { return it }

            val deadline = System.currentTimeMillis() + maxSyncWaitMs
            var attempts = 0
            // The loop stops at the deadline or after two failed rounds, whichever comes first.
            while (System.currentTimeMillis() < deadline) {
                val remaining = deadline - System.currentTimeMillis()
                if (remaining <= 0L) break

                val resolved = resolveParallelPublicIp(remaining)
                if (resolved.isNotEmpty()) {
                    writeCache(networkType, resolved)
                    LogUtils.i(TAG, "resolve public ip success network=$networkType round=$attempts ip=$resolved")
                    return resolved
                }

                attempts += 1
                if (attempts >= 2) break
                // Uses the budget left before the round, capped at 400 ms; the loop condition then
                // rechecks the real deadline.
                val waitMs = minOf(400L, remaining)
                if (waitMs > 0) delay(waitMs)
            }
            LogUtils.w(TAG, "resolve public ip empty network=$networkType rounds=$attempts")
            return ""
        }
    }

    /**
     * scheduleDelayedRetry — 延迟 3s/10s/30s 探测，成功后自动回填缓存。
     * 新请求进来时取消同一网络的旧 Job。
     */
    private fun scheduleDelayedRetry(context: Context, networkScope: String) {
        // 仅缓存命中「公网IP」才跳过；仅有私网IP仍应继续延迟重试
        if (readCache(networkScope)?.takeIf { it.isNotBlank() } != null) return
        // delayedRetryJobs is a plain map, so the callers and each job's finally block access it
        // only inside this lock.
        synchronized(delayedRetryJobs) {
            // Cancelling the previous chain keeps at most one retry chain running per network
            // kind.
            delayedRetryJobs[networkScope]?.cancel()
            delayedRetryJobs[networkScope] = ipScope.launch {
                try {
                    // The delays run one after another, so a chain can last 3 + 10 + 30 = 43 s
                    // plus probe time.
                    for (delayMs in retryDelaysMs) {
                        delay(delayMs)
                        // Ends the chain early once another path has filled the cache.
                        if (readCache(networkScope)?.takeIf { it.isNotBlank() } != null) return@launch

                        // 无网时跳过本次探测，避免无意义请求（弱网/断网/过期WiFi）
                        if (!isNetworkReachable(context)) continue

                        // Takes the same mutex as the synchronous path and re-checks the cache
                        // inside it before spending a fixed 3 s probe budget.
                        val resolved = fetchMutex.withLock {
                            val cached = readCache(networkScope)?.takeIf { isPublicIp(it) }
                            if (cached != null) return@withLock cached
                            val fresh = resolveParallelPublicIp(3_000L)
                            if (fresh.isNotEmpty()) {
                                writeCache(networkScope, fresh)
                                fresh
                            } else null
                        }
                        if (!resolved.isNullOrBlank()) {
                            LogUtils.i(TAG, "delayed retry public ip success network=$networkScope delayMs=$delayMs ip=$resolved")
                            return@launch
                        }
                        LogUtils.w(TAG, "delayed retry public ip failed network=$networkScope delayMs=$delayMs")
                    }
                } finally {
                    // Runs on success, exhaustion or cancellation. It removes the entry only if it
                    // still points to this job, because a newer chain may already have replaced a
                    // cancelled one.
                    synchronized(delayedRetryJobs) {
                        if (delayedRetryJobs[networkScope] === coroutineContext[Job]) {
                            delayedRetryJobs.remove(networkScope)
                        }
                    }
                }
            }
        }
    }

    private fun networkScopeFromContext(context: Context): String {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return "unknown"
        val network = cm.activeNetwork ?: return "unknown"
        val caps = cm.getNetworkCapabilities(network) ?: return "unknown"
        return when {
            // Ethernet shares the "wifi" cache slot; any other transport, or no active network,
            // maps to "unknown".
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "wifi"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
            else -> "unknown"
        }
    }

    /**
     * 检测网络是否可达（有互联网能力且网络已校验）。
     * 无网/弱网/过期 WiFi 时返回 false，跳过无意义的 IP 探测。
     */
    private fun isNetworkReachable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val network = cm.activeNetwork ?: return false
        val caps = cm.getNetworkCapabilities(network) ?: return false
        // VALIDATED is required as well as INTERNET, so a network without confirmed internet
        // access counts as unreachable.
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

    /**
     * 多源并行探测，首个有效公网 IP 即返回；总耗时受 totalBudgetMs 约束。
     */
    private suspend fun resolveParallelPublicIp(totalBudgetMs: Long): String {
        // A zero or negative budget returns an empty string without making any request.
        if (totalBudgetMs <= 0L) return ""
        // 85% of the budget is split across providers and clamped to 400–2000 ms. With one
        // provider, 1500 ms gives 1275, 3000 ms gives 2000, and 300 ms gives 400.
        val perSourceTimeoutMs = minOf(2_000L, maxOf(400L, (totalBudgetMs * 0.85 / providers.size).toLong()))

        return coroutineScope {
            // complete takes only the first value, so the fastest provider returning a public IP
            // wins and later results are ignored.
            val localResult = CompletableDeferred<String>()
            val jobs = providers.map { provider ->
                async(Dispatchers.IO) {
                    val ip = fetchPublicIp(provider, perSourceTimeoutMs)
                    if (!ip.isNullOrBlank() && isPublicIp(ip)) {
                        localResult.complete(ip)
                    }
                }
            }
            // If no provider completes within the budget, the timeout yields null, which becomes
            // an empty string.
            val ip = withTimeoutOrNull(totalBudgetMs) { localResult.await() }.orEmpty()
            // complete 之后无论是否被选中，都直接取消后面的其它请求
            jobs.forEach { it.cancel() }
            ip
        }
    }

    private fun readCache(networkType: String): String? {
        val key = networkType.ifBlank { "unknown" }
        // A missing or unparsable timestamp reads as 0, which makes any stored address count as
        // expired.
        val ts = PreferenceUtils.getString(cacheTimeKey(key), "").toLongOrNull() ?: 0L
        // 先读内存缓存
        memoryCache[key]?.takeIf { it.isNotBlank() && System.currentTimeMillis() - ts < CACHE_TTL_MS }?.let { return it }

        // The preference cache is checked only on a memory miss, for example after a restart.
        val ip = PreferenceUtils.getString(cacheKey(key), "").ifBlank { null }
        if (ip.isNullOrBlank()) return null
        if (System.currentTimeMillis() - ts >= CACHE_TTL_MS) return null
        // 仅接受公网IP，意味着若是私有IP，将不会命中缓存，并尝试重新拿公网IP
        val normalized = ip.takeIf { isPublicIp(it) } ?: return null
        // Promotes the preference value into memory so later reads skip the preference lookup.
        memoryCache[key] = normalized
        return normalized
    }

    private fun writeCache(networkType: String, ip: String) {
        val key = networkType.ifBlank { "unknown" }
        memoryCache[key] = ip
        PreferenceUtils.putString(cacheKey(key), ip)
        // The timestamp is stored as decimal milliseconds, which is the format readCache parses.
        PreferenceUtils.putString(cacheTimeKey(key), System.currentTimeMillis().toString())
    }

    /**
     * The 2 s timeouts are defaults; fetchPublicIp overrides them for each call.
     */
    private val ipHttpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(2, TimeUnit.SECONDS)
        .readTimeout(2, TimeUnit.SECONDS)
        .build()

    // 公网IP 提供者（并行请求，无先后顺序）
    private val providers = listOf(
        "${growthApiUrl}ip"
    )

    private fun fetchPublicIp(url: String, timeoutMs: Long = 2000): String? {
        // newBuilder shares this client's connection pool and dispatcher while applying the
        // per-source timeout.
        val client = ipHttpClient.newBuilder()
            .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
            .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
            .build()
        val req = Request.Builder().url(url).get().build()
        // Network and I/O exceptions become null, so a failing provider only drops out of the
        // race. A non-2xx response also returns null.
        return runCatching {
            client.newCall(req).execute().use { resp ->
                if (!resp.isSuccessful) return null

                val body = resp.body?.string().orEmpty()
                normalizePublicIp(body)
            }
        }.getOrNull()
    }

    private fun normalizePublicIp(raw: String): String? {
        val text = raw.trim()
        if (text.isEmpty()) return null

        val anyIpPattern = Regex("(\\d{1,3}(?:\\.\\d{1,3}){3})")

        val ip = anyIpPattern.find(text)?.groupValues?.getOrNull(1)
            ?: return null

        return ip.takeIf { isPublicIp(it) }
    }

    /**
     * 判断是否为公网 IP（排除私网、回环、链路本地及 0.x 地址）
     */
    private fun isPublicIp(ip: String): Boolean {
        // Non-numeric parts are dropped, so "1.2.x.4" yields three parts and is rejected.
        val parts = ip.split(".").mapNotNull { it.toIntOrNull() }
        if (parts.size != 4) return false
        val a = parts[0]
        val b = parts[1]

        if (a == 10) return false
        if (a == 172 && b in 16..31) return false
        if (a == 192 && b == 168) return false
        if (a == 127) return false
        if (a == 169 && b == 254) return false
        if (a == 0) return false

        return true
    }
}
