/*
 * Streams chat events from a server-sent-events endpoint as a cold Flow. Each collection posts the
 * request as JSON, reads the response line by line on the IO dispatcher and emits whatever a fresh
 * ChatSseParser returns for each line. The flow ends at end of body or on the first done event,
 * fails on a bad status, missing body or thrown error, and cancelling the collector cancels the
 * call.
 */
package com.lorretia.app.http.sse

import com.lorretia.app.http.SmartLoggingInterceptor
import com.lorretia.app.http.entity.ChatHiRequest
import com.lorretia.app.http.getKRetrofitClient
import com.google.gson.Gson
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * 基于 OkHttp 的 SSE 客户端：POST JSON，读取换行分隔事件并解析为 [ChatSseParser.ParsedEvent]。
 */
class ChatSseClient(
    private val gson: Gson = Gson(),
) {

    fun streamHi(req: ChatHiRequest): Flow<ChatSseParser.ParsedEvent> = callbackFlow {
        val url = "${getKRetrofitClient().baseUrl()}hj/chat/content/hi"
        val mediaType = "application/json".toMediaType()
        val bodyJson = gson.toJson(req)
        val request = Request.Builder()
            .url(url)
            .post(bodyJson.toRequestBody(mediaType))
            .header("Accept", "text/event-stream")
            .header("Accept-Encoding", "identity")
            .build()

        // newBuilder reuses the base client's settings, and only this copy gets the 300-second
        // read timeout, so the stream may wait that long between lines.
        val base = getKRetrofitClient().okHttpClient()
        val client = base.newBuilder()
            .readTimeout(300, TimeUnit.SECONDS)
            .apply {
                // SmartLoggingInterceptor is removed from this copy only, and SseAcceptInterceptor
                // is appended after the remaining application interceptors, so it sets the two
                // headers last among them.
                interceptors().removeAll { it is SmartLoggingInterceptor }
                addInterceptor(SseAcceptInterceptor)
            }
            .build()

        val call = client.newCall(request)
        val parser = ChatSseParser()

        launch(Dispatchers.IO) {
            try {
                val response = call.execute()
                if (!response.isSuccessful) {
                    response.close()
                    close(IOException("SSE HTTP ${response.code}"))
                    return@launch
                }
                val source = response.body?.source() ?: run {
                    response.close()
                    close(IOException("SSE empty body"))
                    return@launch
                }
                response.use {
                    while (!source.exhausted()) {
                        // readUtf8Line strips the terminator, so it is re-added for the parser,
                        // and a blank line reaches it as a lone newline.
                        val line = source.readUtf8Line() ?: break
                        val batch = parser.append(line + "\n")
                        for (ev in batch) {
                            send(ev)
                            // Events after a done event in the same batch are never sent.
                            if (ev.isDone) {
                                close()
                                return@launch
                            }
                        }
                    }
                    close()
                }
            } catch (e: Throwable) {
                close(e)
            }
        }

        // Cancelling the call makes a blocked execute or read throw, and the catch turns that into
        // close(e).
        awaitClose {
            call.cancel()
        }
    }

    object SseAcceptInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val req = chain.request().newBuilder()
                .header("Accept", "text/event-stream")
                .header("Accept-Encoding", "identity")
                .build()
            return chain.proceed(req)
        }
    }
}
