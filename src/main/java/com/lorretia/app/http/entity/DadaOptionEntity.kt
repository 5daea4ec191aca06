/*
 * Dictionary entry whose display text falls back from name to label to value, else empty.
 */
package com.lorretia.app.http.entity

/** 通用字典项。 */
data class DadaOptionEntity(
    var name: String? = null,
    var value: String? = null,
    var label: String? = null,
) {
    fun displayName(): String = name ?: label ?: value ?: ""
}
