/*
 * Holds two Retrofit instances over one base URL. One is standard; the other is for uploads and
 * uses a client derived from the standard one with longer read and write timeouts. A single
 * process-wide RetrofitClient is built lazily from envConfig on the first getKRetrofitClient call.
 */
package com.lorretia.app.http

import com.lorretia.app.envConfig
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Retrofit on OkHttp with the common headers and the request log; uploads get longer timeouts.
 */
class RetrofitClient(private val baseUrl: String) {

    /**
     * Interceptors run in the order added, so the header interceptor runs before the logger.
     */
    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .addInterceptor(HttpHeaderInterceptor())
        .addInterceptor(SmartLoggingInterceptor())
        .build()

    /**
     * newBuilder keeps both interceptors and the 15 s connect timeout and shares the connection
     * pool; only read and write grow.
     */
    private val uploadClient: OkHttpClient = client.newBuilder()
        .readTimeout(120, TimeUnit.SECONDS)
        .writeTimeout(300, TimeUnit.SECONDS)
        .build()

    private val retrofit: Retrofit = build(client)
    private val uploadRetrofit: Retrofit = build(uploadClient)

    private fun build(okHttpClient: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    /**
     * Each call makes a new service proxy through Retrofit.create.
     */
    fun <T> createService(service: Class<T>): T = retrofit.create(service)

    fun <T> createUploadService(service: Class<T>): T = uploadRetrofit.create(service)

    fun baseUrl(): String = baseUrl

    fun okHttpClient(): OkHttpClient = client
}

/**
 * Depends on envConfig, so the first use needs App.instance to be set.
 */
private val retrofitClient: RetrofitClient by lazy { RetrofitClient(envConfig.baseUrl) }

fun getKRetrofitClient(): RetrofitClient = retrofitClient
