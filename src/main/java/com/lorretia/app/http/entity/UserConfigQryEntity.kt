package com.lorretia.app.http.entity

/**
 * One stored user setting as a key and its text value.
 */
data class UserConfigQryEntity(
    var configKey: String? = null,
    var configValue: String? = null,
)
