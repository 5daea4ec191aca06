/*
 * Bottom dialog with a loop switch, a sleep-timer switch, and one option row per value in
 * timerOptionMinutes. selectedMinutes is the timer state. renderOptions highlights the row that
 * matches it. Picking a row turns the timer switch on and reports the minutes, while switching the
 * timer off clears the value and reports null. configure sets both switches without animation from
 * the caller's values.
 */
package com.lorretia.app.ui.detail.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.WindowManager
import com.lorretia.app.R
import com.lorretia.app.databinding.PlaybackControlPanelBinding
import com.lorretia.app.databinding.PlaybackTimerOptionBinding
import com.lorretia.app.ext.setOnSingleClickListener

/**
 * Bottom panel of the player: loop playback and a sleep timer. A minute option applies only
 * while the timer switch is on; switching it off clears the timer.
 */
class PlaybackControlPanel(context: Context) : Dialog(context) {

    private val viewBinding = PlaybackControlPanelBinding.inflate(layoutInflater)
    /**
     * A configured value outside this list leaves every row unhighlighted even though the timer
     * switch shows on.
     */
    private val timerOptionMinutes = listOf(15, 30, 60, 90)
    private val optionBindings = mutableListOf<PlaybackTimerOptionBinding>()
    private var selectedMinutes: Int? = null
    private var onLoopChanged: ((Boolean) -> Unit)? = null
    private var onTimerChanged: ((Int?) -> Unit)? = null

    init {
        setContentView(viewBinding.root)
        window?.apply {
            attributes = attributes.apply {
                gravity = Gravity.BOTTOM
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            this.attributes.windowAnimations = R.style.BottomDialog
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
        }

        // Rows are added in list order, so each index in optionBindings matches the same index in
        // timerOptionMinutes.
        timerOptionMinutes.forEach { minutes ->
            val option = PlaybackTimerOptionBinding.inflate(layoutInflater, viewBinding.timerOptions, true)
            option.timerOptionNumber.text = minutes.toString()
            option.timerOptionUnit.text = "分钟"
            option.root.setOnSingleClickListener { selectTimer(minutes) }
            optionBindings.add(option)
        }

        viewBinding.loopSwitch.onCheckedChange = { enabled -> onLoopChanged?.invoke(enabled) }
        viewBinding.timerSwitch.onCheckedChange = { on ->
            if (on) {
                // Turning the timer on restores the last selection, or the first option, 15
                // minutes, when there is none.
                selectTimer(selectedMinutes ?: timerOptionMinutes.first())
            } else {
                selectedMinutes = null
                renderOptions()
                onTimerChanged?.invoke(null)
            }
        }
    }

    fun configure(loopEnabled: Boolean, sleepTimerMinutes: Int?) {
        viewBinding.loopSwitch.setOn(loopEnabled, animated = false)
        selectedMinutes = sleepTimerMinutes
        // The timer switch is on exactly when a minute value is given.
        viewBinding.timerSwitch.setOn(sleepTimerMinutes != null, animated = false)
        renderOptions()
    }

    fun setOnLoopChanged(listener: (Boolean) -> Unit) {
        onLoopChanged = listener
    }

    fun setOnTimerChanged(listener: (Int?) -> Unit) {
        onTimerChanged = listener
    }

    /** The timer ran out while the panel was open: show it as off. */
    fun markTimerFinishedExternally() {
        // Unlike switching off by hand, this does not call onTimerChanged.
        selectedMinutes = null
        viewBinding.timerSwitch.setOn(false, animated = true)
        renderOptions()
    }

    private fun selectTimer(minutes: Int) {
        selectedMinutes = minutes
        viewBinding.timerSwitch.setOn(true, animated = true)
        renderOptions()
        onTimerChanged?.invoke(minutes)
    }

    private fun renderOptions() {
        optionBindings.forEachIndexed { index, option ->
            val selected = timerOptionMinutes[index] == selectedMinutes
            // Only the selected row is purple and bold; every other row is drawn near-black in the
            // default typeface.
            val color = if (selected) Color.parseColor("#6C4CFF") else Color.parseColor("#10001D")
            option.timerOptionNumber.setTextColor(color)
            option.timerOptionUnit.setTextColor(color)
            option.timerOptionNumber.typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }
    }
}
