/*
 * A mutable record of an Int id defaulting to 0, a nullable URL and two plain strings.
 */
package com.lorretia.app.http.entity

data class MultiPollEntity(
    var id: Int = 0,
    var totleFileUrl: String? = "",
    var status: String = "",
    var isDispose: String = "",
)
