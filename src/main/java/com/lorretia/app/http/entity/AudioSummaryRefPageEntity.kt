package com.lorretia.app.http.entity

/** 引用列表的分页结构 */
class AudioSummaryRefPageEntity : BasePageEntity<AudioSummaryRefItemEntity>()
