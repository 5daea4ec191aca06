/*
 * Runs a suspending request in a coroutine launched on the main dispatcher and turns its
 * BaseResult into callbacks and toasts. Code "0" or "200" passes the data to the success callback.
 * Two session codes clear the stored user preferences and post a token-invalid event. Any other
 * code, or any thrown exception, goes to the error callback.
 */
package com.lorretia.app.http

import com.lorretia.app.EVENT_TOKEN_INVALID
import com.lorretia.app.MessageEvent
import com.lorretia.app.utils.LogReport
import com.lorretia.app.utils.UserPrefs
import com.lorretia.app.view.Toasty
import com.google.gson.JsonIOException
import com.google.gson.JsonParseException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.HttpException
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLHandshakeException

/**
 * Returns the launched Job. The success callback also runs inside the try, so an exception it
 * throws is caught and reported like a request failure.
 */
fun <T> CoroutineScope.loadHttp(
    request: suspend () -> BaseResult<T>,  //请求
    response: (T) -> Unit,  //成功响应
    errorCallback: (code: String, error: String) -> Unit = { _, _ -> },  //失败响应
    showErrorToast: Boolean = true, // 是否展示错误吐司，给回调时不用重复吐司
    showSuccessToast: Boolean = false // 是否展示成功吐司，给回调时不用重复吐司
) = launch(Dispatchers.Main) {
    try {
        val data = request()
        when (data.code) {
            // 成功后的逻辑
            "0", "200" -> {
                response(data.data as T)
                if (showSuccessToast) {
                    Toasty.show(data.msg)
                }
            }
            "3000_0001", "3000_0002" -> {
                // 登录失效，自动退出登录
                errorCallback(data.code, "您的登录已经无效,请重新登录")
                // The error callback runs before the preferences are cleared, so it can still read
                // the stored user data. The event is posted last, after any toast.
                UserPrefs.clear()
                if (showErrorToast) {
                    Toasty.show("您的登录已经无效,请重新登录")
                }
                EventBus.getDefault().post(MessageEvent(EVENT_TOKEN_INVALID))
            }
            else -> {
                //失败后的逻辑
                val msg: String = if (data.msg.isNullOrEmpty()) "" else data.msg!!
                // A null or empty server message and a null code both become empty strings, so the
                // callback never receives null.
                errorCallback(data.code ?: "", msg)
                if (showErrorToast) {
                    Toasty.show(msg)
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // The message stays empty only for cancellation, and the empty check below then skips both
        // the callback and the toast.
        var error = ""
        when (e) {
            is UnknownHostException, is SSLHandshakeException -> {
                error = "网络异常，请检查网络再试！"
            }

            // Gson 解析异常
            is JsonIOException, is JsonParseException -> {
                error = "解析错误"
            }

            is JSONException -> {
                error = "数据异常"
            }

            is SocketTimeoutException -> {
                error = "网络超时，请检查网络再试！"
            }

            is ConnectException, is SocketException -> {
                error = "网络连接错误，请检查网络再试！"
            }

            // 带错误码的请求异常
            is HttpException -> {
                // For example, an HTTP 500 reply yields "网络连接异常 500,请反馈".
                error = "网络连接异常 ${e.code()},请反馈"
            }

            is CancellationException -> {

            }

            else -> {
                error = "未知错误"
                // Only exceptions that match no case above are also sent to LogReport.
                LogReport.Error("未知错误 $e")
            }
        }
        if (error.isNotEmpty()) {
            // Every thrown failure is reported with the fixed code "-1", while server failures
            // pass on the server's own code.
            errorCallback("-1", error)
            if (showErrorToast) {
                Toasty.show(error)
            }
        }

    }
}

/**
 * The same request runner for callers that pass the scope as the first argument.
 */
@JvmName("loadHttpIn")
fun <T> loadHttp(
    scope: CoroutineScope,
    request: suspend () -> BaseResult<T>,
    response: (T) -> Unit,
    errorCallback: (code: String, error: String) -> Unit = { _, _ -> },
    showErrorToast: Boolean = true,
    showSuccessToast: Boolean = false
) = scope.loadHttp(request, response, errorCallback, showErrorToast, showSuccessToast)

/**
 * Passes the raw result on with no code check. A failure reaches the callback as message text,
 * which is "null" when the exception has no message.
 */
fun <T> CoroutineScope.log(
    request: suspend () -> T,  //请求
    response: (T) -> Unit,  //成功响应
    error: (String) -> Unit = {}  //失败响应
) {
    launch(Dispatchers.Main) {
        try {
            response(request())
        } catch (e: Exception) {
            e.printStackTrace()
            error(e.message.toString())
        }
    }
}
