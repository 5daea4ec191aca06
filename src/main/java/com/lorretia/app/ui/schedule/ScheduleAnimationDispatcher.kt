/*
 * Routes each animator frame to one of three static frame handlers, picked by the kind fixed at
 * construction. Kinds 0 and 1 go to the two schedule picker dialogs with two views; any other kind
 * goes to the audio detail activity with the stored y_2 state.
 */
package com.lorretia.app.ui.schedule

import android.animation.ValueAnimator
import android.view.KeyEvent
import android.view.View
import com.lorretia.app.ui.detail.AudioDetailV2Activity
import kotlin.jvm.internal.y_2

/**
 * Animator update listener shared by the schedule pickers and the audio
 * detail screen; [kind] selects which target receives the update.
 */
class ScheduleAnimationDispatcher : ValueAnimator.AnimatorUpdateListener {
    val kind: Int
    val value: Float
    val first: Any
    val second: KeyEvent.Callback

    /**
     * Sets kind to 2, so every update from this instance falls through to the else branch and
     * reaches the activity handler.
     */
    constructor(value: Float, state: y_2, activity: AudioDetailV2Activity) {
        kind = 2
        this.value = value
        first = state
        second = activity
    }

    constructor(first: View, second: View, value: Float, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.value = value
    }

    /**
     * Passes value, first and second through unchanged with the running animator; each cast relies
     * on kind matching what the chosen constructor stored.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> ScheduleDateTimePickerDialog.applyAnimationFrame(first as View, second as View, value, animation)
            1 -> ScheduleOptionPickerDialog.applyAnimationFrame(first as View, second as View, value, animation)
            else -> AudioDetailV2Activity.forwardTiltHandleDragUpdate(
                value,
                first as y_2,
                second as AudioDetailV2Activity,
                animation,
            )
        }
    }
}
