/*
 * Adapts an HTTP client to the BaseHttpTask contract. The four converter overrides hand the base
 * class shared converter instances, and get runs one request synchronously through the wrapped
 * OkHttpClient. Responses marked gzip are decompressed as they are read, and their headers are
 * rewritten before the response is returned. Instances come only from the nested Builder, which
 * presets connect and read timeouts and lets callers change DNS, hostname verification and TLS
 * settings before build creates the client.
 */
package com.qualerel.net.impl.okhttp

import bg.Platform
import com.qualerel.net.DnsController
import com.qualerel.net.convert.RequestConvert
import com.qualerel.net.convert.RequestHeaderConvert
import com.qualerel.net.convert.ResponseConvert
import com.qualerel.net.convert.ResponseHeaderConvert
import com.qualerel.net.impl.BaseHttpTask
import com.qualerel.net.impl.okhttp.convert.OKHttpRequestConvert
import com.qualerel.net.impl.okhttp.convert.OKHttpRequestHeaderConvert
import com.qualerel.net.impl.okhttp.convert.OKHttpResponseConvert
import com.qualerel.net.impl.okhttp.convert.OKHttpResponseHeaderConvert
import eg.OkHostnameVerifier
import gg.GzipSource
import gg.RealBufferedSource
import java.io.IOException
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import tf.Dns
import tf.Headers
import tf.OkHttpClient
import tf.Request
import tf.Response
import yf.HttpHeaders
import yf.RealResponseBody

/**
 * The constructor is private, so the wrapped client is fixed when Builder.build runs and never
 * changes for the life of the task.
 */
class OKHttpTask private constructor(private val mOkHttpClient: OkHttpClient) : BaseHttpTask<tf.Request, Response, Headers, Headers>() {

    /**
     * Each converter getter returns the same companion instance for every task, so these
     * converters must not keep per-request state.
     */
    override fun reqConvert(): RequestConvert<tf.Request, Headers> {
        return CONVERT_REQUEST
    }

    override fun reqHeaderConvert(): RequestHeaderConvert<Headers> {
        return CONVERT_HEADER_REQUEST
    }

    override fun rspConvert(): ResponseConvert<Response, Headers> {
        return CONVERT_RESPONSE_DATA
    }

    override fun rspHeaderConvert(): ResponseHeaderConvert<Headers> {
        return CONVERT_HEADER_RESPONSE
    }

    /**
     * Blocks the calling thread until the response headers arrive; an IOException from the call
     * reaches the caller unchanged.
     */
    @Throws(IOException::class)
    override operator fun get(input: tf.Request): Response {
        val dataRsp = mOkHttpClient.newCall(input).execute()
        // gzip 响应：解压响应体并去掉编码与长度头
        if ("gzip".equals(dataRsp.header("Content-Encoding"), ignoreCase = true)) {
            val body = dataRsp.body
            if (body != null) {
                val responseBody = GzipSource(body.source())
                // Content-Length described the compressed bytes, so keeping it would misstate the
                // decoded body; dropping Content-Encoding stops later readers from decompressing a
                // second time.
                val finalHeaders = dataRsp.headers.newBuilder()
                    .removeAll("Content-Encoding")
                    .removeAll("Content-Length")
                    .build()
                // The rebuilt response keeps the original status and request but carries a body
                // that decompresses lazily as it is read, with its length taken from the rewritten
                // headers.
                return dataRsp.newBuilder()
                    .headers(finalHeaders)
                    .body(RealResponseBody(finalHeaders["Content-Type"], HttpHeaders.contentLength(finalHeaders), RealBufferedSource(responseBody)))
                    .build()
            }
        }
        // Reached for responses that are not gzip, and for gzip responses that have no body.
        return dataRsp
    }

    class Builder {

        private val builder = OkHttpClient.Builder()

        /**
         * These defaults apply before any setter runs, so connectTimeout and readTimeout below
         * replace the 5000 ms and 40000 ms values.
         */
        init {
            builder.connectTimeout(CONNECT_TIME_OUT.toLong(), TimeUnit.MILLISECONDS)
            builder.readTimeout(READ_TIME_OUT.toLong(), TimeUnit.MILLISECONDS)
            builder.h = true
        }

        /**
         * Each call builds a new client from the current settings, so one Builder can produce
         * several independent tasks.
         */
        fun build(): OKHttpTask {
            return OKHttpTask(builder.build())
        }

        /**
         * 连接时限
         */
        fun connectTimeout(timeout: Long, unit: TimeUnit): Builder {
            builder.connectTimeout(timeout, unit)
            return this
        }

        /**
         * 自定义域名服务
         */
        fun dns(dnsController: DnsController?): Builder {
            // A null controller leaves the client's existing resolver in place, and the builder is
            // still returned for chaining.
            if (dnsController != null) {
                val dns = object : Dns {
                    override fun lookup(hostname: String): List<InetAddress> {
                        // 自定义解析无结果时退回系统解析
                        return dnsController.lookup(hostname) ?: try {
                            InetAddress.getAllByName(hostname).toList()
                        } catch (e: NullPointerException) {
                            throw UnknownHostException("Broken system behaviour for dns lookup of $hostname").apply { initCause(e) }
                        }
                    }
                }
                builder.dns(dns)
            }
            return this
        }

        fun hostnameVerifier(hostnameVerifier: HostnameVerifier): Builder {
            builder.hostnameVerifier(hostnameVerifier)
            return this
        }

        /**
         * 读取时限
         */
        fun readTimeout(timeout: Long, unit: TimeUnit): Builder {
            builder.readTimeout(timeout, unit)
            return this
        }

        fun sslSocketFactory(sslSocketFactory: SSLSocketFactory): Builder {
            if (sslSocketFactory != builder.p) {
                builder.C = null
            }
            builder.p = sslSocketFactory
            // The trust manager is derived from the factory through Platform, and the call throws
            // IllegalStateException when none can be extracted, so such a factory is rejected.
            val trustManager = Platform.get().trustManager(sslSocketFactory)
                ?: throw IllegalStateException("Unable to extract the trust manager on " + Platform.get() + ", sslSocketFactory is " +
                        sslSocketFactory.javaClass)
            builder.q = trustManager
            // The certificate chain cleaner is rebuilt from the trust manager just extracted,
            // which keeps both matched to the new factory.
            builder.v = Platform.get().buildCertificateChainCleaner(builder.q!!)
            return this
        }

        /**
         * Hands the explicit trust manager straight to the client builder, skipping the Platform
         * lookup used by the single-argument overload.
         */
        fun sslSocketFactory(sslSocketFactory: SSLSocketFactory, trustManager: X509TrustManager): Builder {
            builder.sslSocketFactory(sslSocketFactory, trustManager)
            return this
        }

        companion object {

            /**
             * Both values are milliseconds and are applied in init.
             */
            private const val CONNECT_TIME_OUT = 5000
            private const val READ_TIME_OUT = 40000
        }
    }

    companion object {

        /**
         * Exposed as a plain static field so Java callers can pass it to hostnameVerifier.
         */
        @JvmField
        val DEFAULT_HOST_NAME_VERIFIER: HostnameVerifier = OkHostnameVerifier

        private val CONVERT_REQUEST = OKHttpRequestConvert()

        private val CONVERT_HEADER_REQUEST = OKHttpRequestHeaderConvert()

        private val CONVERT_RESPONSE_DATA = OKHttpResponseConvert()

        private val CONVERT_HEADER_RESPONSE = OKHttpResponseHeaderConvert()
    }
}
