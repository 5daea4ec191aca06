/*
 * Allows a repeating schedule only when its start and end fall on the same calendar day.
 */
package com.lorretia.app.ui.schedule

import java.util.Calendar
import java.util.Date

object ScheduleValidation {
    fun canSetRepetition(start: Date, end: Date, repetition: ScheduleRepetitionOption): Boolean {
        return !(repetition.isRepeating && isCrossDay(start, end))
    }

    fun isCrossDay(start: Date, end: Date): Boolean {
        // Both dates are cut to midnight in the default time zone, so 23:00 to 01:00 the next day
        // counts as cross-day.
        val startCal = Calendar.getInstance().apply { time = start }.clone() as Calendar
        startCal.set(Calendar.HOUR_OF_DAY, 0)
        startCal.set(Calendar.MINUTE, 0)
        startCal.set(Calendar.SECOND, 0)
        startCal.set(Calendar.MILLISECOND, 0)
        val endCal = Calendar.getInstance().apply { time = end }.clone() as Calendar
        endCal.set(Calendar.HOUR_OF_DAY, 0)
        endCal.set(Calendar.MINUTE, 0)
        endCal.set(Calendar.SECOND, 0)
        endCal.set(Calendar.MILLISECOND, 0)
        return startCal.timeInMillis != endCal.timeInMillis
    }
}
