/*
 * Wraps a single nullable string value for one random question entry.
 */
package com.lorretia.app.http.entity

data class RandomQuestionItem(
    val value: String? = null
)
