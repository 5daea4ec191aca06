/*
 * Wraps a nullable mutable list of DadaRecordingDayDetailEntity entries, one per day.
 */
package com.lorretia.app.http.entity

data class DadaRecordingMonthDetailEntity(
    var dayDetails: MutableList<DadaRecordingDayDetailEntity>? = null
)
