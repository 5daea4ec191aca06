package com.lorretia.app.ui.detail

import com.lorretia.app.http.entity.AudioUserSummaryTagEntity

// Builds an "sIndex:templateId" key, using -1 for missing values.
object ApplySummaryTagListCurrentKey : (AudioUserSummaryTagEntity) -> CharSequence {
    /**
     * A real -1 and a missing value produce the same key.
     */
    override fun invoke(it: AudioUserSummaryTagEntity): CharSequence =
        "${it.sIndex ?: -1}:${it.templateId ?: -1}"
}
