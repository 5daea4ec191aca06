/*
 * Holds a mutable list of sentence entities, and transformZXEntity builds a new instance that
 * keeps their order while replacing each sentence with the pieces from its
 * splitSentencesByNewline.
 */
package com.lorretia.app.http.entity

/**
 * 转写列表，条目为 [com.lorretia.app.http.entity.AudioDetailSentenceEntity]。
 */
class AudioDetailZXEntity {
    var resultDetail: MutableList<AudioDetailSentenceEntity> = mutableListOf()

    /** 按换行拆分每个句子，返回新的实体 */
    fun transformZXEntity(): AudioDetailZXEntity {
        val transcription = resultDetail
        val newT = AudioDetailZXEntity()
        val newList = ArrayList<AudioDetailSentenceEntity>()
        transcription.map {
            newList.addAll(it.splitSentencesByNewline())
        }
        // The new entity gets a separate list, so the receiver's resultDetail reference is never
        // reassigned.
        newT.resultDetail = newList
        return newT
    }
}
