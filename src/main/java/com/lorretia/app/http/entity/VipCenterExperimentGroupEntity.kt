/*
 * Carries two nullable string fields, experimentGroup and isTestGroup, both defaulting to null.
 */
package com.lorretia.app.http.entity

data class VipCenterExperimentGroupEntity (
    var experimentGroup: String? = null,
    var isTestGroup: String? = null
)
