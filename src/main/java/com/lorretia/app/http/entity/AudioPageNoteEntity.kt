package com.lorretia.app.http.entity

/** 笔记列表的分页结构 */
class AudioPageNoteEntity : BasePageEntity<AudioPageNoteItemEntity>() {
}
