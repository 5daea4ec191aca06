/*
 * Throttles verification-code sends per phone number and scene. markSendingIfAllowed claims a slot
 * and starts a 60-second window. markSendFinished keeps that window on success, or drops it on
 * failure so a retry is allowed at once. remainingMillis reports the countdown. Every public
 * method synchronizes on the object, which guards the shared map.
 */
package com.lorretia.app.ui.login

import android.os.SystemClock

object VerifyCodeSendState {
    private const val RESEND_INTERVAL_MS = 60_000L
    private val states = linkedMapOf<Key, State>()

    @Synchronized
    fun markSendingIfAllowed(phone: String, scene: SendVerifyCodeSceneEnum): Boolean {
        val key = Key(phone, scene)
        val state = states[key]
        // Refuses while a send is in flight, even after 60 s, or while the window still runs; e.g.
        // 20 s after start, 40000 ms remain.
        if (state != null && (state.inFlight || remainingMillis(state) > 0L)) {
            return false
        }
        states[key] = State(
            startedAtMs = SystemClock.elapsedRealtime(),
            inFlight = true
        )
        return true
    }

    @Synchronized
    fun markSendFinished(phone: String, scene: SendVerifyCodeSceneEnum, success: Boolean) {
        val key = Key(phone, scene)
        val state = states[key] ?: return
        if (success) {
            state.inFlight = false
        } else {
            states.remove(key)
        }
    }

    @Synchronized
    fun remainingMillis(phone: String, scene: SendVerifyCodeSceneEnum): Long {
        val key = Key(phone, scene)
        val state = states[key] ?: return 0L
        val remaining = remainingMillis(state)
        if (remaining <= 0L && !state.inFlight) {
            states.remove(key)
        }
        return remaining.coerceAtLeast(0L)
    }

    private fun remainingMillis(state: State): Long {
        val elapsed = SystemClock.elapsedRealtime() - state.startedAtMs
        return RESEND_INTERVAL_MS - elapsed
    }

    data class Key(
        val phone: String,
        val scene: SendVerifyCodeSceneEnum
    )

    data class State(
        val startedAtMs: Long,
        var inFlight: Boolean
    )
}
