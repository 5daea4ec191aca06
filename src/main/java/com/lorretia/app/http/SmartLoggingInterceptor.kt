/*
 * Logs each OkHttp call and its response or failure, then passes the response or exception on
 * unchanged. The request body and headers are captured before the call proceeds, with login fields
 * and sensitive headers masked. shouldLogToLocalFile picks between detailed entries sent to
 * LogUtils.iLocal/eLocal and one-line console messages, and the stricter shouldReport decides
 * whether a summary also goes to LogReport. Event-stream responses are returned without reading
 * the body. Other responses are peeked up to maxResponseLogSize bytes, so the caller can still
 * read the body.
 */
package com.lorretia.app.http

import com.lorretia.app.utils.LocalLogFormat
import com.lorretia.app.utils.LogReport
import com.lorretia.app.utils.LogUtils
import okio.Buffer
import org.json.JSONObject
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.atomic.AtomicLong

/**
 * 智能日志拦截器
 *  - 请求、响应写入本地文件（LogUtils.iLocal/eLocal）
 *  - 日志相关接口不写文件，只向控制台输出简要信息（LogUtils.d/LogUtils.e）
 */
class SmartLoggingInterceptor(
    private val maxResponseLogSize: Long = 1024L * 1024
) : Interceptor {

    companion object {
        private const val TAG = "SLInterceptor"
        private const val SOURCE_FILE = "SmartLoggingInterceptor.kt"
        private const val SOURCE_LINE = 0

        /**
         * Shared by every instance, so ids are unique across the process; they appear only in
         * console and report-failure lines, never in local file entries.
         */
        private val requestCounter = AtomicLong(0)

        /**
         * Header names are lowercased before lookup, so entries here must stay lowercase for
         * matching to ignore case.
         */
        private val REDACTED_HEADERS = setOf("authorization", "proxy-authorization", "cookie", "set-cookie", "sessiontoken")

        /**
         * String values of these JSON fields (login phone numbers, verification codes, login and
         * session tokens) are logged and reported as "***".
         */
        private val REDACTED_BODY_FIELDS =
            Regex("(\"(?:account|phone|verifyCode|opToken|token)\"\\s*:\\s*)\"(?:[^\"\\\\]|\\\\.)*\"")
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // incrementAndGet makes the first request id 1.
        val requestId = requestCounter.incrementAndGet()
        val request = chain.request()

        // 请求信息
        val url = request.url.toString()
        // The response and error entries use this path without the query string, while the request
        // entry and reports use the full url.
        val path = request.url.encodedPath
        val method = request.method
        val headersJson = headersToJson(request.headers)

        // 请求体（如果有）
        var requestBody = ""
        // With no body, requestBody stays empty in both the log and the report.
        request.body?.let { body ->
            val contentType = body.contentType()?.toString() ?: ""
            // OkHttp returns -1 when the length is unknown, which then shows as "Size=-1 bytes".
            val size = body.contentLength()
            // Multipart and octet-stream bodies are summarised by type and size and never written
            // into a buffer. Any other body is copied in full into the log string, with the login
            // fields of REDACTED_BODY_FIELDS masked.
            requestBody = when {
                // A missing content type becomes "" here, so that body takes the buffering branch.
                contentType.startsWith("multipart") ||
                        contentType.startsWith("application/octet-stream") ->
                    "[文件上传] Content-Type=$contentType, Size=$size bytes"
                else -> {
                    val buffer = Buffer()
                    body.writeTo(buffer)
                    // The body is copied into a separate Buffer, and the request passed to proceed
                    // is left as it was; the charset comes from the content type, falling back to
                    // UTF-8.
                    redactBody(buffer.readString(body.contentType()?.charset(Charsets.UTF_8) ?: Charsets.UTF_8))
                }
            }
        }

        // 请求日志 - 写入本地文件；日志接口只输出简要信息到控制台
        val logToLocalFile = shouldLogToLocalFile(url)
        if (logToLocalFile) {
            // 写入本地文件
            LogUtils.iLocal(SOURCE_FILE, SOURCE_LINE, LocalLogFormat.httpRequest(url, method, requestBody))
            LogUtils.iLocal(SOURCE_FILE, SOURCE_LINE, LocalLogFormat.httpHeaders(headersJson))
        } else {
            // 轻量日志，只输出简要信息到控制台
            LogUtils.d(TAG, "[$requestId] HTTP $method $url (skip local file log)")
        }

        // 执行请求 + 计时
        val t1 = System.nanoTime()
        try {
            val response = chain.proceed(request)
            // Nanoseconds divided by 1e6 give milliseconds as a Double, e.g. 12_345_678 ns gives
            // 12.345678, which is printed as "12.3".
            val resultDuration = (System.nanoTime() - t1) / 1e6

            // Either a request Accept header or a response Content-Type naming text/event-stream
            // marks the call as streaming.
            val isSSE = request.headers["Accept"]?.contains("text/event-stream", ignoreCase = true) == true ||
                    response.header("Content-Type")?.contains("text/event-stream", ignoreCase = true) == true

            var peekResponseBody: String
            // This early return skips LogReport, and for non-file URLs no console line is written
            // for the response.
            if (isSSE) {
                // SSE 流式响应：不读取 body，只记录耗时（写入文件）
                if (logToLocalFile) {
                    LogUtils.iLocal(
                        SOURCE_FILE,
                        SOURCE_LINE,
                        LocalLogFormat.httpResponse(path, "[SSE 流式响应，跳过 body] ${"%.1f".format(resultDuration)}ms")
                    )
                }
                // 直接返回 response
                return response
            } else {
                // 非 SSE：peek body，最多读取 maxResponseLogSize
                try {
                    // peekBody copies at most maxResponseLogSize bytes without using up the body,
                    // so the full body is still there for the caller.
                    val bodySource = response.peekBody(maxResponseLogSize)
                    peekResponseBody = redactBody(bodySource.string())
                } catch (e: Exception) {
                    // The response is closed before rethrowing; the outer catch then logs and
                    // reports the failure as an HTTP error.
                    response.close()
                    throw e
                }
                // 如果太大请裁剪
                if (peekResponseBody.length >= maxResponseLogSize) {
                    // A string at least as long as the byte limit was most likely cut short by the
                    // peek, so only its first 500 characters and a marker are kept.
                    peekResponseBody = peekResponseBody.take(500) + "... [已截断]"
                }

                // 写入本地文件（不打印在控制台）
                if (logToLocalFile) {
                    LogUtils.iLocal(
                        SOURCE_FILE,
                        SOURCE_LINE,
                        LocalLogFormat.httpResponse(path, peekResponseBody)
                    )
                } else {
                    // 控制台仅输出简要信息（状态码 + 路径 + 耗时）
                    LogUtils.d(TAG, "[$requestId] HTTP ${response.code} $path ${"%.1f".format(resultDuration)}ms")
                }

            }

            // Both bodies in the report have already passed through redactBody.
            if (shouldReport(url)) {
                try {
                    val msg = (
                            "请求地址: $url" + "\n" +
                                    " 请求参数: $requestBody" + "\n" +
                                    " 响应结果: $peekResponseBody" + "\n" +
                                    " 耗时: ${"%.1f".format(resultDuration)} ms"
                            ).toString()
                    // 上报日志
                    LogReport.Info(msg)
                } catch (e1: Exception) {
                    // A reporting failure is only logged, so it never fails a request that
                    // succeeded.
                    LogUtils.i(TAG, "[$requestId] 成功日志上报失败: ${e1.message}")
                }
            }

            return response
        } catch (e: Exception) {
            // 本地日志文件使用 eLocal（不打印控制台）
            if (logToLocalFile) {
                // If the exception message is null, its toString is used so the entry is never
                // empty.
                LogUtils.eLocal(
                    SOURCE_FILE,
                    SOURCE_LINE,
                    LocalLogFormat.httpError(path, e.message ?: e.toString())
                )
            } else {
                // 简要输出到控制台
                LogUtils.e(TAG, "[$requestId] HTTP error $url ${e.message}")
            }
            if (shouldReport(url)) {
                try {
                    val msg = (
                            "请求地址: $url" + "\n" +
                                    " 请求参数: $requestBody" + "\n" +
                                    " 错误信息: ${e.message}"
                            ).toString()
                    // 上报日志
                    LogReport.Error(msg)
                } catch (e1: Exception) {
                    LogUtils.i(TAG, "[$requestId] 错误日志上报失败: ${e1.message}")
                }
            }
            // The original exception is rethrown so callers see the same failure they would see
            // without the interceptor.
            throw e
        }
    }

    /**
     * Header 转 JSON
     */
    private fun headersToJson(headers: Headers): String {
        val json = JSONObject()
        // names() holds each name once, and headers[name] gives the last value, so only the last
        // value of a repeated header is logged.
        headers.names().forEach { name ->
            if (name.lowercase() in REDACTED_HEADERS) {
                json.put(name, "***")
            } else {
                json.put(name, headers[name])
            }
        }
        return json.toString()
    }

    /**
     * Group 1 keeps the field name and colon, so "token" : "abc" becomes "token" : "***"; only
     * quoted string values match.
     */
    private fun redactBody(body: String): String = REDACTED_BODY_FIELDS.replace(body, "\$1\"***\"")

    /**
     * 哪些 URL 应该写入本地日志文件
     */
    private fun shouldLogToLocalFile(url: String): Boolean {
        // 跳过日志接口
        return !url.contains("log/add") &&
                !url.contains("/hj/local/log/upload") &&
                !url.contains("/hj/local/log/uploadRecord")
    }

    /**
     * Every URL kept out of the local file is also kept out of reports, and the random question
     * list is skipped as well.
     */
    private fun shouldReport(url: String): Boolean {
        // 跳过日志接口和随机问题列表接口
        return shouldLogToLocalFile(url) &&
               !url.contains("hj/randomQuestion/list")
    }

}
