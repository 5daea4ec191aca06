/*
 * Pairs a matched word and its index range with its sentence.
 */
package com.lorretia.app.http.entity

data class AudioDetailSearchResultEntity(
    val word: String,
    val startIndex: Int,
    val endIndex: Int,
    val sentenceListIndex: Int,
    val sentence: AudioDetailSentenceEntity
)
