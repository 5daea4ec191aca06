/*
 * Holds per-day fields (day, times, status code and text), each nullable and defaulting to null.
 */
package com.lorretia.app.http.entity

data class DadaRecordingDayDetailEntity(
    var day: String? = null,
    var times: Int? = null,
    var statusCode: Int? = null,
    var statusText: String? = null
)
