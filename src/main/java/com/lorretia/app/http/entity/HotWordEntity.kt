/*
 * Id and hot-words text are read-only, and only isOpen, an Int, can be reassigned.
 */
package com.lorretia.app.http.entity

data class HotWordEntity(
    val id: Int,
    val hotWords: String,
    var isOpen: Int,
)
