package com.lorretia.app.ui.detail

import com.lorretia.app.http.entity.AudioUserSummaryTagEntity

// Builds an "sIndex:templateId" key, using -1 for missing values.
object ApplySummaryTagListCurrentKey : (AudioUserSummaryTagEntity) -> CharSequence {
    /**
     * A real -1 and a missing value produce the same key.
     */
    override fun invoke(tag: AudioUserSummaryTagEntity): CharSequence =
        "${tag.sIndex ?: -1}:${tag.templateId ?: -1}"
}
