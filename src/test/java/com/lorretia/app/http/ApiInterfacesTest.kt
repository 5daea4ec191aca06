/*
 * Builds Retrofit with the Gson converter and eager validation, so create parses every method of
 * an interface at once and throws on a malformed one. Each of the fifteen backend interfaces is
 * created in turn. Failures are gathered with their interface names and reported together.
 */
package com.lorretia.app.http

import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Retrofit accepts every method of every backend interface (annotations, parameter types). */
class ApiInterfacesTest {

    @Test
    fun everyEndpointIsWellFormed() {
        val retrofit = Retrofit.Builder()
            .baseUrl("http://127.0.0.1:1/")
            .addConverterFactory(GsonConverterFactory.create())
            .validateEagerly(true)
            .build()
        val apis = listOf(
            ApiService::class.java, AudioApi::class.java, AudioDetailApi::class.java, ChatApi::class.java,
            CheckInApi::class.java, DadaApi::class.java, EasyNoteApi::class.java, HotWordApi::class.java,
            KnowledgeApi::class.java, LoginApi::class.java, MultiUploadApi::class.java, PayApi::class.java,
            ScheduleApi::class.java, SentenceRecognitionApi::class.java, TodoApi::class.java
        )
        // runCatching turns a rejected interface into one line of the failure report instead of
        // ending the test.
        val failures = apis.mapNotNull { api -> runCatching { retrofit.create(api) }.exceptionOrNull()?.let { "${api.simpleName}: $it" } }
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }
}
