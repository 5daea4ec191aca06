/*
 * Delivers share-file links to HomeActivity, or holds them as pending until delivery is possible.
 * open checks the link by extracting a share code. It then hands the link to the current
 * HomeActivity if that activity is started and a session token exists; otherwise it saves the link
 * both in a volatile field and in preferences. deliverPendingIfPossible retries a saved link for a
 * given HomeActivity. A pending link is cleared only after handleShareDeepLink returns true, so a
 * refused link stays saved for the next attempt.
 */
package com.lorretia.app.deeplink

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.lifecycle.Lifecycle
import com.lorretia.app.App
import com.lorretia.app.ui.home.HomeActivity
import com.lorretia.app.ui.home.clipboard.DDShareClipboardParser
import com.lorretia.app.utils.LogUtils
import com.lorretia.app.utils.PreferenceUtils
import com.lorretia.app.utils.UserPrefs

object ShareFileDeepLinkRouter {
    private const val TAG = "ShareFileDeepLinkRouter"
    private const val SP_PENDING_SHARE_FILE_URL = "pending_share_file_url"

    /**
     * Volatile makes a write from one thread visible to others; the preferences copy survives a
     * process restart.
     */
    @Volatile
    private var memoryPending: String? = null

    private fun peekPending(): String? {
        // The memory copy is checked first, and an empty value in either place counts as no
        // pending link, which is how clearPending's empty write reads back.
        return memoryPending?.takeIf { it.isNotEmpty() } ?: PreferenceUtils.getString(SP_PENDING_SHARE_FILE_URL).takeIf { it.isNotEmpty() }
    }

    private fun setPending(url: String) {
        memoryPending = url
        PreferenceUtils.putString(SP_PENDING_SHARE_FILE_URL, url)
    }

    private fun clearPending() {
        memoryPending = null
        PreferenceUtils.putString(SP_PENDING_SHARE_FILE_URL, "")
    }

    fun deliverPendingIfPossible(home: HomeActivity) {
        val pendingUrl = peekPending() ?: return
        // With no session token the link stays saved and waits for a later call.
        if (UserPrefs.sessionToken.isEmpty()) {
            return
        }
        if (home.isFinishing || home.isDestroyed) {
            return
        }
        if (!home.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }
        if (home.handleShareDeepLink(pendingUrl)) {
            clearPending()
            LogUtils.i(TAG, "delivered pending share link")
        }
    }

    /** 从 appfile 深链中取出分享链接并打开 */
    fun openFromDeepLinkUri(context: Context, uri: Uri): Boolean {
        val shareUrl = DDShareClipboardParser.extractShareUrlFromDeepLink(uri)
        if (shareUrl.isNullOrBlank()) {
            LogUtils.w(TAG, "appfile deep link missing url param: $uri")
            return false
        }
        return open(context, shareUrl)
    }

    fun open(context: Context, shareURLText: String): Boolean {
        val normalized = shareURLText.trim()
        if (normalized.isEmpty()) {
            return false
        }
        val code = DDShareClipboardParser.extractShareCode(normalized)
        if (code == null) {
            LogUtils.w(TAG, "not a valid share link: $normalized")
            return false
        }
        // This returns true even though the link was only saved: true means the link was accepted,
        // not that it was delivered.
        if (UserPrefs.sessionToken.isEmpty()) {
            setPending(normalized)
            LogUtils.i(TAG, "session not ready, pending share url saved")
            return true
        }
        val current: Activity? = App.instance.currentActivity
        if (current is HomeActivity && !current.isFinishing && current.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            if (current.handleShareDeepLink(normalized)) {
                clearPending()
                LogUtils.i(TAG, "delivered share link to HomeActivity")
                return true
            }
        }
        // Reached when the current activity is not a started HomeActivity or when it refused the
        // link.
        setPending(normalized)
        LogUtils.i(TAG, "Home not ready, pending share url saved")
        return true
    }
}
