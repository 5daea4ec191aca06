/*
 * One check-in history record, with five required non-null String fields.
 */
package com.lorretia.app.http.entity

data class CheckInHistoryEntity (
    var checkInDate: String,
    var type: String,
    var startTime: String,
    var endTime: String,
    var state:String,
)
