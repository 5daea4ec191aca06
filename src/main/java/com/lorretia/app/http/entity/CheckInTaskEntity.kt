/*
 * One day of a check-in task schedule, with its check-in state, reward and added duration.
 */
package com.lorretia.app.http.entity

data class CheckInTaskEntity (
    var day: String,
    var whichDay: Int,
    var isCheckIn: Boolean,
    var reward: String?,
    var isToday: Boolean,
    var checkInAddDuration: Int,
){
    /**
     * True only when reward is non-null and not the string "0", so null or "0" give false and "5"
     * gives true.
     */
    fun isContinuous():Boolean{
        return reward!=null && reward !="0";
    }
}
