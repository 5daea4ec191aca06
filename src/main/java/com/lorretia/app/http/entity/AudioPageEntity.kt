package com.lorretia.app.http.entity

/** 录音列表的分页结构 */
class AudioPageEntity : BasePageEntity<AudioDetailEntity>() {
}
