/*
 * Shows a bottom panel where the user picks a day from the next 365 days plus an hour and minute,
 * then passes the combined Date to onConfirm. onCreate fills the day list, maps initialDate onto
 * the selection fields, wires the views and pickers, then slides the panel in. Each wheel writes
 * its index into selectedDateIndex, selectedHour or selectedMinute, and confirmAction joins them
 * into one Date. The order matters: applyInitialDate searches the list built by prepareDates, and
 * setupPickers uses the resulting indices as starting positions.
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
import com.lorretia.app.ext.setOnClickListenerWithLocalLog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ScheduleDateTimePickerDialog(
    context: Context,
    private val title: String = "开始时间",
    private val initialDate: Date? = null,
    private val onConfirm: (Date) -> Unit
) : Dialog(context, android.R.style.Theme_Translucent_NoTitleBar) {

    /**
     * Only seeds the default hour and minute from the time the dialog is constructed.
     */
    private val calendar = Calendar.getInstance()
    private val dates = mutableListOf<Date>()
    
    private var selectedHour = calendar.get(Calendar.HOUR_OF_DAY)

    private var selectedMinute = calendar.get(Calendar.MINUTE)

    /**
     * Index into dates, where 0 is today at midnight.
     */
    private var selectedDateIndex = 0

    /**
     * Stops onConfirm from firing twice if confirm is tapped again while the exit animation runs.
     */
    private var confirmed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_schedule_picker)
        
        // A full-screen window lets dimView cover everything behind the panel, so a tap outside
        // the panel reaches its dismiss handler.
        window?.apply {
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setGravity(Gravity.BOTTOM)
        }

        prepareDates()
        applyInitialDate()
        setupUI()
        animateIn()
    }



    private fun prepareDates(): Unit {

        // Times are reset to midnight so every entry marks the start of a day.
        val today = Calendar.getInstance()
        today.set(Calendar.HOUR_OF_DAY, 0)
        today.set(Calendar.MINUTE, 0)
        today.set(Calendar.SECOND, 0)
        today.set(Calendar.MILLISECOND, 0)

        
        // Each pass clones today so the base is not changed; entry i is today plus i days.
        for (i in 0 until 365) {
            val date = today.clone() as Calendar

            // Adding to DAY_OF_YEAR carries into the next year, so 31 December plus 1 gives 1
            // January.
            date.add(Calendar.DAY_OF_YEAR, i)
            dates.add(date.time)
        }

    }



    private fun applyInitialDate(): Unit {

        // With no initial date, the selection stays at today and the current hour and minute.
        if (initialDate == null) {
            return
        }

        val cal = Calendar.getInstance().apply { time = initialDate }

        selectedHour = cal.get(Calendar.HOUR_OF_DAY)
        selectedMinute = cal.get(Calendar.MINUTE)

        val dateOnly = Calendar.getInstance().apply {
            time = initialDate
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        // Days are matched by year and day-of-year. A date outside the 365-day window gives -1,
        // which leaves the day at today while the hour and minute still come from initialDate.
        val index = dates.indexOfFirst { date ->
            val thatDay = Calendar.getInstance().apply { time = date }
            thatDay.get(Calendar.YEAR) == dateOnly.get(Calendar.YEAR) &&
                thatDay.get(Calendar.DAY_OF_YEAR) == dateOnly.get(Calendar.DAY_OF_YEAR)
        }

        if (index >= 0) {
            selectedDateIndex = index
        }

    }



    private fun setupUI(): Unit {

        val tvTitle = findViewById<TextView>(R.id.tvPickerTitle)
        tvTitle.text = title

        // Both the dim area and the close button leave without calling onConfirm.
        findViewById<View>(R.id.dimView).setOnClickListenerWithLocalLog {
            animateOut {
                dismiss()
            }
        }

        findViewById<View>(R.id.btnClose).setOnClickListenerWithLocalLog {
            animateOut {
                dismiss()
            }
        }

        findViewById<TextView>(R.id.btnConfirm).setOnClickListenerWithLocalLog {
            confirmAction()
        }

        setupPickers()
    }



    private fun setupPickers(): Unit {

        val datePicker = findViewById<WheelPickerView>(R.id.datePicker)
        val hourPicker = findViewById<WheelPickerView>(R.id.hourPicker)
        val minutePicker = findViewById<WheelPickerView>(R.id.minutePicker)

        datePicker.configure(WheelPickerView.Style.DATE)
        hourPicker.configure(WheelPickerView.Style.TIME)
        minutePicker.configure(WheelPickerView.Style.TIME)

        val dateItems = dates.mapIndexed { index, date -> formatDateLabel(index, date) }
        datePicker.submitItems(
            items = dateItems,
            loop = false,
            initialIndex = selectedDateIndex
        )
        // The listeners only store indices. Nothing is sent out until confirmAction runs.
        datePicker.onItemSelected = { index, _ -> selectedDateIndex = index }

        // Items run from 00 to 23 in order, so an hour's index equals its value. This lets
        // selectedHour serve as both the start position and the result, and the same holds for
        // minutes.
        val hourItems = (0..23).map { hour -> String.format("%02d", hour) }
        hourPicker.submitItems(
            items = hourItems,
            loop = true,
            initialIndex = selectedHour
        )
        hourPicker.onItemSelected = { index, _ -> selectedHour = index }

        val minuteItems = (0..59).map { minute -> String.format("%02d", minute) }
        minutePicker.submitItems(
            items = minuteItems,
            loop = true,
            initialIndex = selectedMinute
        )
        minutePicker.onItemSelected = { index, _ -> selectedMinute = index }
    }



    private fun formatDateLabel(index: Int, date: Date): String {
        val cal = Calendar.getInstance().apply { time = date }
        val weekdayFormat = SimpleDateFormat("EEE", Locale.CHINA)
        val weekday = weekdayFormat.format(date)

        // Index 0 is labelled as today. Other days show month and day, and a year is added only
        // when the day falls in a different year from now, as it does near the end of the window.
        if (index == 0) {
            return "今天 $weekday"
        }

        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        val targetYear = cal.get(Calendar.YEAR)

        val label = if (targetYear == currentYear) {
            SimpleDateFormat("MM月dd日", Locale.CHINA).format(date)
        }
        else {
            SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(date)
        }
        return "$label $weekday"
    }



    private fun confirmAction(): Unit {

        if (confirmed) return
        confirmed = true
        // The picked day is midnight, so setting the hour and minute on it gives the exact time,
        // with seconds cleared.
        val selectedDate = dates[selectedDateIndex]

        val cal = Calendar.getInstance()
        cal.time = selectedDate
        cal.set(Calendar.HOUR_OF_DAY, selectedHour)
        cal.set(Calendar.MINUTE, selectedMinute)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)

        // The callback runs before the exit animation, so the caller gets the Date at once.
        onConfirm(cal.time)
        animateOut { dismiss() }

    }



    private fun animateIn(): Unit {

        val container = findViewById<View>(R.id.containerView)
        val dim = findViewById<View>(R.id.dimView)

        dim.alpha = 0f
        // Posting waits for layout, so container.height is measured before the slide starts.
        container.post {
            startSlideIn(container, dim)
        }

    }



    private fun animateOut(onFinish: () -> Unit): Unit {

        val container = findViewById<View>(R.id.containerView)
        val dim = findViewById<View>(R.id.dimView)
        val height = container.height.toFloat()

        val animator = ValueAnimator.ofFloat(0f, height).apply {
            duration = 250L
            addUpdateListener { animation ->
                val translation = animation.animatedValue as Float
                container.translationY = translation
                // The dim fades as the panel drops. At half height, alpha is 0.5.
                dim.alpha = 1f - translation / height
            }
            addListener(object : AnimatorListenerAdapter() {
                // Dismissal waits until the slide has finished, so the panel leaves the screen
                // before the dialog closes.
                override fun onAnimationEnd(animation: Animator) {
                    onFinish()
                }
            })
        }
        animator.start()

    }

    companion object {
        private fun startSlideIn(container: View, dim: View): Unit {

            val height = container.height.toFloat()
            // The panel starts fully below its resting place and slides up to 0 while the dim
            // brightens to 1.
            container.translationY = height

            val animator = ValueAnimator.ofFloat(height, 0f).apply {
                duration = 250L
                addUpdateListener { animation ->
                    val translation = animation.animatedValue as Float
        container.translationY = translation
        dim.alpha = 1f - (animation.animatedValue as Float / height)
                }
            }
            animator.start()

        }
    }

}
