/*
 * Holds space and duration quota figures, plus subList, which UserEntity.isForeverVip searches for
 * the lifetime product ID.
 */
package com.lorretia.app.http.entity

data class UserVipAiHjInterestsResp(
    var space: Long = 0L,
    var duration: Long = 0L,
    var remainingSpace: Long = 0L,
    var remainingDuration: Long = 0L,
    var useSpace: Long = 0L,
    var useDuration: Long = 0L,
    var subList: List<String>? = null
) {

}
