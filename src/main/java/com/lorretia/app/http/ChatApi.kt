/*
 * Declares the chat-record endpoints as Retrofit suspend calls; each posts its parameters as a map
 * body and returns a BaseResult whose code, msg and data the caller must check inside a coroutine.
 */
package com.lorretia.app.http

import com.lorretia.app.http.entity.ChatHistoryPage
import com.lorretia.app.http.entity.ChatMessagePage
import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.POST

/**
 * 聊天记录相关接口。
 */
interface ChatApi {

    @POST("hj/chat/context/add")
    suspend fun chatContextAdd(
        @Body body: Map<String, @JvmSuppressWildcards Any?> = emptyMap()
    ): BaseResult<String?>

    @POST("hj/chat/context/pageList")
    suspend fun chatContextPageList(
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): BaseResult<ChatHistoryPage>

    @POST("hj/chat/content/pageList")
    suspend fun chatContentPageList(
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): BaseResult<ChatMessagePage>

    @POST("hj/varietySummary/updateChatSummary")
    suspend fun updateChatSummary(
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): BaseResult<Any?>

    @HTTP(method = "DELETE", path = "hj/chat/content", hasBody = true)
    suspend fun chatContentDeleteByMessageId(
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): BaseResult<Any?>
}
