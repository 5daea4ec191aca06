/*
 * Check-in result whose fields all have defaults, so it can be built without arguments.
 */
package com.lorretia.app.http.entity

data class CheckInEntity(
    var checkInAddDuration: Int = 0,

    var day: Int = 0,

    var extraReward: String = "",
)
