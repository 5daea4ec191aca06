package com.lorretia.app.http.entity

/**
 * How the user came to the app, as the server classifies it.
 */
data class UserAttributionTypeEntity(
    var attributionType: String? = null,
)
