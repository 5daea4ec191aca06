/*
 * Holds nullable recording-level statistics, null by default, with both time values kept as plain
 * strings.
 */
package com.lorretia.app.http.entity

data class DadaRecordingAllStatEntity(
    var level: Int? = null,
    var totalTimes: Int? = null,
    var totalDuration: Int? = null,
    var latestTime: String? = null,
    var currLevelDuration: Int? = null,
    var nextLevelDuration: Int? = null,
    var levelUpgradeDate: String? = null
)
