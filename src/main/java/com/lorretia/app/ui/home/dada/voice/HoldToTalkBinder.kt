/*
 * Turns a touch listener on the anchor view into a hold-to-talk gesture: a timer on the main
 * looper tells a long hold apart from a short tap, and the hold starts the recording session only
 * after the login, caller hook and microphone permission checks pass. Touch moves switch the
 * overlay between send and cancel styles. On release the recorder is stopped, and its file is
 * either discarded or recognized in a coroutine whose text goes to the caller. The controller and
 * overlay are created lazily, shared across presses, and set to null again by release.
 */
package com.lorretia.app.ui.home.dada.voice

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.lorretia.app.R
import com.lorretia.app.ui.login.LoginActionInterceptor
import com.lorretia.app.utils.LocalLogHook
import com.lorretia.app.utils.UserPrefs
import com.lorretia.app.view.Toasty
import kotlinx.coroutines.launch
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

/**
 * 语音按钮：**短按**不录音；**按住超过 [LONG_PRESS_MS]** 才开始录。
 *
 * - 按下经 200ms 后开始录音、显示遮罩；上滑进入取消区切遮罩样式，松手按区域决定发送 / 取消。
 * - 抬起先于 200ms：按短按处理（若设置了 [onShortTap]），不录音。
 */
class HoldToTalkBinder(private val anchor: View) {

    companion object {
        /** 按住超过该时长才算长按并开始录音（与短按区分）。 */
        private const val LONG_PRESS_MS = 200L
    }

    /** 短按（未达长按时长）回调，例如 Toast 提示「按住录音」。若未设则忽略。 */
    var onShortTap: (() -> Unit)? = null

    /**
     * Receives the recognized text, trimmed and never blank, from a coroutine in the view's
     * lifecycle scope.
     */
    var onRecognized: (String) -> Unit = {}

    /** 录音开始前调用；返回 `false` 则本次 HOLD 静默取消（不录音、也不弹权限 Toast）。默认总是开始。 */
    var onBeforeBegin: () -> Boolean = { true }

    /**
     * Both are created on first use and reused by later presses until release clears them, so the
     * next press builds fresh ones.
     */
    private var holdToTalkController: HoldToTalkAsrController? = null
    private var holdToTalkOverlay: HoldToTalkOverlayDialog? = null

    /** 相对按下位置上滑超过该距离（负值）即进入取消区，松手不发送。 */
    private val cancelAbsoluteYPx: Float
        get() = -dpF(30)

    /**
     * Runs the long-press timer on the main thread, so onPressBegan and the touch callbacks never
     * run at the same time.
     */
    private val pressHandler = Handler(Looper.getMainLooper())
    private var longPressRunnable: Runnable? = null
    /** 录音已真正开始（登录、[onBeforeBegin] 与权限检查均已通过）。 */
    private var sessionActive = false
    /** 本次按下已达 [LONG_PRESS_MS]，判为长按。 */
    private var pressFiredLong = false
    /**
     * Tracks which side of the threshold the finger is on, so haptic feedback and the overlay swap
     * fire once per crossing, not on every move event.
     */
    private var isCancelZone = false
    /**
     * Uses raw screen Y, so the distance is not affected by the anchor's own position.
     */
    private var pressStartY = 0f

    /**
     * For example, at density 2.75 the cancel threshold of 30 dp becomes -82.5 px.
     */
    private fun dpF(value: Int): Float = value * anchor.resources.displayMetrics.density

    private fun ensureController(activity: FragmentActivity): HoldToTalkAsrController {
        holdToTalkController?.let { return it }
        return HoldToTalkAsrController(activity.applicationContext).apply {
            // Recorder callbacks are posted to the bars view, and the overlay is read again inside
            // the post because release may have nulled it in the meantime.
            onAmplitude = { amp ->
                holdToTalkOverlay?.audioBars?.post {
                    holdToTalkOverlay?.audioBars?.setLevel(amp)
                }
            }
            onSpeakingChanged = { silent ->
                holdToTalkOverlay?.audioBars?.post {
                    holdToTalkOverlay?.audioBars?.setSilent(silent)
                }
            }
        }.also { holdToTalkController = it }
    }

    private fun ensureOverlay(): HoldToTalkOverlayDialog =
        holdToTalkOverlay ?: HoldToTalkOverlayDialog(anchor.context).also { holdToTalkOverlay = it }

    /**
     * Removing the pending runnable is what keeps a release before 200 ms from ever starting a
     * recording.
     */
    private fun cancelLongPressTimer() {
        longPressRunnable?.let { pressHandler.removeCallbacks(it) }
        longPressRunnable = null
    }

    private fun hideOverlay() {
        val dialog = holdToTalkOverlay ?: return
        // Stops the bar animation even if the dialog is no longer showing; dismiss failures are
        // ignored.
        dialog.audioBars.stopAnimating(true)
        if (dialog.isShowing) {
            try {
                dialog.dismiss()
            } catch (_: Exception) {
            }
        }
    }

    private fun onEnterCancelZone() {
        anchor.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        showOverlay(cancel = true)
    }

    private fun onLeaveCancelZone() {
        anchor.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        showOverlay(cancel = false)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun attach() {
        anchor.isClickable = true
        anchor.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                // Every new press clears the flags left by the last gesture and restarts the
                // timer, so a stale runnable cannot fire.
                MotionEvent.ACTION_DOWN -> {
                    pressFiredLong = false
                    sessionActive = false
                    isCancelZone = false
                    pressStartY = event.rawY
                    // Stops a scrolling parent from taking over the gesture while the finger
                    // drifts.
                    anchor.parent?.requestDisallowInterceptTouchEvent(true)
                    cancelLongPressTimer()
                    val r = Runnable { onPressBegan() }
                    longPressRunnable = r
                    pressHandler.postDelayed(r, LONG_PRESS_MS)
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    // Moves are ignored until recording has really begun, so cancel-zone tracking
                    // never starts for a plain hold that failed its checks.
                    if (pressFiredLong && sessionActive) {
                        val dy = event.rawY - pressStartY
                        // With a threshold of -82.5 px, dy = -100 enters the zone, and moving back
                        // to dy = -50 leaves it.
                        if (dy < cancelAbsoluteYPx && !isCancelZone) {
                            isCancelZone = true
                            onEnterCancelZone()
                        } else if (dy >= cancelAbsoluteYPx && isCancelZone) {
                            isCancelZone = false
                            onLeaveCancelZone()
                        }
                    }
                    true
                }
                MotionEvent.ACTION_UP -> {
                    cancelLongPressTimer()
                    anchor.parent?.requestDisallowInterceptTouchEvent(false)
                    // If the timer fired but a check failed, onPressEnded only hides the overlay
                    // and returns, and the short-tap callback is not called.
                    if (pressFiredLong) {
                        onPressEnded(shouldSend = !isCancelZone)
                    } else {
                        onShortTap?.invoke()
                    }
                    pressFiredLong = false
                    sessionActive = false
                    isCancelZone = false
                    true
                }
                MotionEvent.ACTION_CANCEL -> {
                    cancelLongPressTimer()
                    anchor.parent?.requestDisallowInterceptTouchEvent(false)
                    // A cancelled gesture throws the recording away without recognizing it.
                    if (pressFiredLong && sessionActive) {
                        hideOverlay()
                        holdToTalkController?.stop()?.let { file -> runCatching { file.delete() } }
                    }
                    pressFiredLong = false
                    sessionActive = false
                    isCancelZone = false
                    true
                }
                else -> true
            }
        }
    }

    /** 在长按阈值到达时：检查登录与权限后开始录音。 */
    @SuppressLint("MissingPermission")
    private fun onPressBegan() {
        // Set before the checks, so a release after a failed check is not reported as a short tap.
        pressFiredLong = true
        val activity = anchor.context as? FragmentActivity ?: return
        if (!UserPrefs.hasLogin()) {
            LoginActionInterceptor.executeWithLoginCheck(activity) { }
            return
        }
        if (!onBeforeBegin()) return
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            // Registered on the registry at call time and unregistered inside its own callback; a
            // var is needed so the callback can reach the launcher.
            var launcher: ActivityResultLauncher<String>? = null
            launcher = activity.activityResultRegistry
                .register("hold_to_talk_mic", ActivityResultContracts.RequestPermission()) { granted ->
                    launcher?.unregister()
                    if (!granted) {
                        Toasty.show(activity.getString(R.string.workspace_mic_perm_toast))
                    }
                }
            // Granting the permission does not start recording; the user has to press and hold
            // again.
            launcher.launch(Manifest.permission.RECORD_AUDIO)
            return
        }
        // Only from this point do move, up and cancel events treat the press as a live session.
        sessionActive = true
        anchor.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        LocalLogHook.logAction(
            LocalLogHook.resolvePageLabel(anchor),
            "voice_hold_start",
            "",
        )
        showOverlay(cancel = false)
        ensureController(activity).start()
    }

    private fun onPressEnded(shouldSend: Boolean) {
        hideOverlay()
        val controller = holdToTalkController
        // Covers holds that were stopped by a check: the overlay is hidden, but nothing is logged
        // or stopped.
        if (!sessionActive || controller == null) return
        LocalLogHook.logAction(
            LocalLogHook.resolvePageLabel(anchor),
            if (shouldSend) "voice_hold_send" else "voice_hold_cancel",
            "",
        )
        val file = controller.stop()
        // Falls back to the context when the view tree has no lifecycle owner; if neither exists,
        // the file is neither recognized nor deleted.
        if (shouldSend && file != null) {
            (anchor.findViewTreeLifecycleOwner() ?: anchor.context as? LifecycleOwner)?.lifecycleScope?.launch {
                // A thrown recognition error and a null result both become an empty string, which
                // leads to the empty-result toast.
                val text = runCatching { controller.recognize(file) }.getOrNull().orEmpty()
                if (text.trim().isEmpty()) {
                    Toasty.show(anchor.context.getString(R.string.workspace_voice_recognize_empty))
                    return@launch
                }
                onRecognized(text.trim())
            }
        } else if (file != null) {
            runCatching { file.delete() }
        }
    }

    private fun showOverlay(cancel: Boolean) {
        val activity = anchor.context as? FragmentActivity ?: return
        // Showing a dialog on a finishing or destroyed activity is skipped.
        if (activity.isFinishing || activity.isDestroyed) return
        val dialog = ensureOverlay()
        dialog.setCancelZone(cancel)
        if (!dialog.isShowing) {
            try {
                dialog.show()
            } catch (_: Exception) {
                // When show fails, the bars are not animated.
                return
            }
        }
        dialog.audioBars.startAnimating()
    }

    /**
     * Call this when the anchor goes away; a later press rebuilds the controller and overlay on
     * demand.
     */
    fun release() {
        cancelLongPressTimer()
        try {
            // The result of stop is discarded here.
            holdToTalkController?.stop()
        } catch (_: Exception) {
        }
        holdToTalkController = null
        try {
            holdToTalkOverlay?.takeIf { it.isShowing }?.dismiss()
        } catch (_: Exception) {
        }
        holdToTalkOverlay = null
    }
}
