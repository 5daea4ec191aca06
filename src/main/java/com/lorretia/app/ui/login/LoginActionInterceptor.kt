package com.lorretia.app.ui.login

import android.app.Activity
import com.lorretia.app.gotoLogin
import com.lorretia.app.utils.LogUtils
import com.lorretia.app.utils.UserPrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 登录后续操作拦截器
 *
 * 提供一种机制：在需要登录的操作未登录时，
 * 跳转登录页并保存待执行操作，登录成功后自动执行。
 */
object LoginActionInterceptor {

    private const val TAG = "LoginActionInterceptor"

    /** 待执行的操作 */
    private var pendingAction: (() -> Unit)? = null

    /** 登录取消时的回调 */
    private var onLoginCancel: (() -> Unit)? = null

    /**
     * Holds the delayed run started by executePendingAfterLogin; null when none is waiting.
     */
    private var job: Job? = null

    /**
     * 清除待执行操作和取消回调，并取消正在等待执行的协程
     */
    private fun clear() {
        pendingAction = null
        onLoginCancel = null
        // This also runs from that coroutine's own finally block, after the pending action has
        // already run.
        job?.cancel()
        job = null
    }

    /**
     * 取消所有待执行操作
     *
     * 清除 [pendingAction]、[onLoginCancel] 回调，并取消正在等待执行的协程。
     */
    fun cancel() {
        LogUtils.w(TAG, "cancelAll")
        clear()
    }

    /**
     * 执行待操作（登录成功后调用）
     *
     * 1. 如果已有正在等待的 Job，先取消
     * 2. 启动new Job，延迟 300 毫秒后执行 [pendingAction]，执行异常时打印错误日志
     * 3. 在finally中（仅当仍为当前 Job 时）调用 [clear] 清除 [pendingAction] 和 [onLoginCancel] 回调，并重置 [job] 为空
     */
    fun executePendingAfterLogin() {
        // 1. 检查是否有现有 Job 需取消
        val previous = job
        job = null
        previous?.cancel()

        // 2. 启动new Job
        job = CoroutineScope(Dispatchers.Main.immediate).launch {
            // A cancelled job also reaches finally; clear() runs there only while this job is still
            // the current one, whether the action ran, threw, or was cancelled.
            try {
                // 延迟
                delay(300)

                // 执行用户操作
                pendingAction?.invoke()
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.e(TAG, "Error in pendingAction: ${e.message}")
            } finally {
                // 3. 清除回调状态
                if (job === coroutineContext[Job]) {
                    clear()
                }
            }
        }
    }

    /**
     * 检查登录并执行操作
     *
     * @param activity 当前Activity
     * @param action 登录后要执行的操作
     * @param onLoginCancel 登录取消时的回调（可选）
     */
    @JvmOverloads
    fun executeWithLoginCheck(
        activity: Activity,
        onLoginCancel: (() -> Unit)? = null,
        action: () -> Unit
    ) {
        // When already logged in, the action runs immediately and nothing is stored, so
        // onLoginCancel is never called.
        if (UserPrefs.hasLogin()) {
            // 已登录，直接执行
            action.invoke()
        } else {
            // 未登录，保存操作并跳转登录页
            this.pendingAction = action
            // Only one pending action is held; a second call before login replaces both the
            // earlier action and its cancel callback.
            this.onLoginCancel = onLoginCancel
            gotoLogin(activity)
        }
    }

    /**
     * 通知登录取消
     *
     * 调用后立即执行 [onLoginCancel]（若有），并通过 [clear] 清除所有回调引用及Job状态。
     */
    fun notifyLoginCancel() {
        // This runs before clear(), and clear() then drops the callback, so it runs at most once.
        onLoginCancel?.invoke()
        clear()
    }
}
