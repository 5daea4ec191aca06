/*
 * Immutable id and optional state, which default to 0 and an empty string.
 */
package com.lorretia.app.http.entity

data class AudioDetailTranslateQryEntity(val id: Int = 0, val state: String? = "")
