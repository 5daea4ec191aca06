package com.lorretia.app.ui.detail

import com.lorretia.app.http.entity.AudioUserSummaryTagEntity

// Builds an "sIndex:templateId" key, using -1 for missing values.
object ApplySummaryTagListNewKey : (AudioUserSummaryTagEntity) -> CharSequence {
    /**
     * Example: sIndex 2 with a null templateId gives "2:-1".
     */
    override fun invoke(tag: AudioUserSummaryTagEntity): CharSequence =
        "${tag.sIndex ?: -1}:${tag.templateId ?: -1}"
}
