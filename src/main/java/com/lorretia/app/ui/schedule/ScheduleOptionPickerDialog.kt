/*
 * Shows a bottom sheet with a title and a wheel of string options, and reports the chosen index
 * through onConfirm. onCreate fills the window, builds the views and slides the container up while
 * fading in the dim layer. The wheel's selection callback updates currentIndex, which the confirm
 * button passes to onConfirm. Tapping the dim layer calls onDismiss instead. Either path sets
 * isClosing first, plays the reverse slide and only then dismisses, so a second tap during the
 * exit animation is ignored and only one callback fires.
 */
package com.lorretia.app.ui.schedule

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorretia.app.R
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.setOnClickListenerWithLocalLog

/** 日程单项滚轮选择弹窗 */
class ScheduleOptionPickerDialog(
    context: Context,
    private val title: String,
    private val options: List<String>,
    private val selectedIndex: Int = 0,
    private val onConfirm: (Int) -> Unit,
    private val onDismiss: (() -> Unit)? = null
) : Dialog(context, android.R.style.Theme_Translucent_NoTitleBar) {

    /**
     * Clamped into range: with 3 options an index of 7 becomes 2, and with no options it becomes
     * 0.
     */
    private var currentIndex: Int = selectedIndex.coerceIn(0, (options.size - 1).coerceAtLeast(0))

    /** Set once the exit animation starts, so further taps are ignored. */
    private var isClosing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_schedule_option_picker)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setGravity(Gravity.BOTTOM)

        setupUI()
        animateIn()
    }

    private fun setupUI() {
        findViewById<TextView>(R.id.tvPickerTitle).text = title

        val dimView = findViewById<View>(R.id.dimView)
        dimView.setOnClickListenerWithLocalLog {
            if (!isClosing) {
                isClosing = true
                onDismiss?.invoke()
                animateOut { dismiss() }
            }
        }

        val picker = findViewById<WheelPickerView>(R.id.optionPicker)
        picker.configure(WheelPickerView.Style.OPTION)
        // The wheel shows 1 to 5 rows of 43dp each. For example, 8 options give 5 rows (215dp),
        // and an empty list still reserves one row.
        val optionCount = options.size.coerceAtLeast(1).coerceAtMost(5)
        val optionHeight = 43.dp
        picker.layoutParams = picker.layoutParams.apply {
            height = optionHeight * optionCount
        }
        picker.submitItems(options, false, currentIndex)
        // Only stores the index; nothing is reported until confirm is tapped.
        picker.onItemSelected = { index, _ ->
            currentIndex = index
        }

        findViewById<View>(R.id.btnConfirm).setOnClickListenerWithLocalLog {
            if (!isClosing) {
                isClosing = true
                onConfirm.invoke(currentIndex)
                animateOut { dismiss() }
            }
        }
    }

    private fun animateIn() {
        val container = findViewById<View>(R.id.containerView)
        val dim = findViewById<View>(R.id.dimView)
        dim.alpha = 0f
        // Posted because the container has no height until it is laid out. Translating by that
        // height starts it just off-screen.
        container.post {
            val h = container.height.toFloat()
            container.translationY = h
            ValueAnimator.ofFloat(h, 0f).apply {
                duration = 250
                addUpdateListener { anim ->
                    container.translationY = anim.animatedValue as Float
                    // Dim alpha follows the slide: halfway through, the translation is h/2 and the
                    // alpha is 0.5.
                    dim.alpha = 1f - (anim.animatedValue as Float) / h
                }
                start()
            }
        }
    }

    private fun animateOut(onFinish: () -> Unit) {
        val container = findViewById<View>(R.id.containerView)
        val dim = findViewById<View>(R.id.dimView)
        // Reads the current height so the exit mirrors the entry, running from 0 down to h.
        val h = container.height.toFloat()
        ValueAnimator.ofFloat(0f, h).apply {
            duration = 250
            addUpdateListener { anim ->
                container.translationY = anim.animatedValue as Float
                dim.alpha = 1f - (anim.animatedValue as Float) / h
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // dismiss runs only at the end so the sheet is not removed mid-slide.
                    onFinish()
                }
            })
            start()
        }
    }
}
