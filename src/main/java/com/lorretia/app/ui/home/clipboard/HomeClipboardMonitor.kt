package com.lorretia.app.ui.home.clipboard

import android.app.Dialog
import android.content.ClipboardManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.ui.detail.AudioDetailV2Activity
import com.lorretia.app.ui.invite.InviteActivity
import com.lorretia.app.utils.LogUtils

/**
 * 首页剪贴板监听：首页可见、回到前台、会话就绪时读取剪贴板，
 * 识别分享链接（弹出 [ShareClipboardAlertDialog]）或邀请口令（弹出 [InviteCodeAlertDialog]）。
 * 同一段剪贴板文本只处理一次。
 */
class HomeClipboardMonitor(
    private val activity: TCBaseActivity<*>,
    private val owner: LifecycleOwner
) {
    /** 尚无 sessionToken 时置位，等 [onSessionReady] 再检测。 */
    private var shouldCheckAfterToken = false
    private var sessionReady = false
    private var lastHandledText: String? = null
    private var dialog: Dialog? = null

    fun markShouldCheckAfterToken() {
        shouldCheckAfterToken = true
    }

    fun onSessionReady() {
        sessionReady = true
        shouldCheckAfterToken = false
        checkClipboard()
    }

    fun onHomeResumed() {
        if (shouldCheckAfterToken) return
        checkClipboard()
    }

    fun onReturnedToForeground() {
        if (shouldCheckAfterToken) return
        checkClipboard()
    }

    /** 处理外部传入的分享链接文本；识别到分享码并弹出时返回 true。 */
    fun handleShareLinkText(text: String): Boolean {
        val shareCode = DDShareClipboardParser.extractShareCode(text) ?: return false
        if (!canShow()) return false
        lastHandledText = text
        showShareDialog(shareCode)
        return true
    }

    fun release() {
        dialog?.dismiss()
        dialog = null
    }

    private fun checkClipboard() {
        if (!sessionReady) return
        // 安卓 10 起只有获得焦点的窗口才能读到剪贴板，所以等窗口就绪后再读。
        activity.window?.decorView?.post {
            if (!canShow() || dialog?.isShowing == true) return@post
            val text = readClipboardText()?.trim().orEmpty()
            if (text.isEmpty() || text == lastHandledText) return@post
            if (handleShareLinkText(text)) return@post
            val inviteCode = extractInviteCode(text) ?: return@post
            lastHandledText = text
            showInviteDialog(inviteCode)
        }
    }

    private fun canShow(): Boolean =
        !activity.isFinishing && !activity.isDestroyed &&
            owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    private fun readClipboardText(): String? {
        val clipboard = ContextCompat.getSystemService(activity, ClipboardManager::class.java) ?: return null
        return runCatching {
            val clip = clipboard.primaryClip ?: return null
            if (clip.itemCount <= 0) return null
            clip.getItemAt(0).coerceToText(activity)?.toString()
        }.onFailure { LogUtils.w(TAG, "读取剪贴板失败 ${it.message}") }.getOrNull()
    }

    private fun showShareDialog(shareCode: String) {
        if (!canShow()) return
        dialog?.dismiss()
        dialog = ShareClipboardAlertDialog(activity, shareCode).apply {
            onSaveRecordingReady = { recordingId, _ ->
                AudioDetailV2Activity.open(activity, recordingId)
            }
            setOnDismissListener { if (dialog === this) dialog = null }
            show()
        }
    }

    private fun showInviteDialog(inviteCode: String) {
        dialog?.dismiss()
        dialog = InviteCodeAlertDialog(activity, inviteCode).apply {
            onRedeemTapped = { code -> InviteActivity.open(activity, code) }
            setOnDismissListener { if (dialog === this) dialog = null }
            show()
        }
    }

    /** 邀请口令形如 “…打开会记星即可免费获得会员/CODE/ 。”（见 InviteActivity 的分享文案）。 */
    private fun extractInviteCode(text: String): String? {
        if (!text.contains("会记星")) return null
        return INVITE_CODE_PATTERN.find(text)?.groupValues?.getOrNull(1)
    }

    private companion object {
        const val TAG = "HomeClipboardMonitor"
        val INVITE_CODE_PATTERN = Regex("/([A-Za-z0-9]{4,16})/")
    }
}
