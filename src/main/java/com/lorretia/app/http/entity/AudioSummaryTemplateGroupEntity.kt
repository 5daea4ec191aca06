/*
 * Serializable group holding a tag's id, name and its list of summary templates.
 */
package com.lorretia.app.http.entity

import java.io.Serializable

/**
 * 录音总结模板分组。
 */
class AudioSummaryTemplateGroupEntity : Serializable {
    var tagId: Int = 0
    var tagName: String? = null
    var templateList: List<AudioSummaryTemplateEntity>? = null
}
