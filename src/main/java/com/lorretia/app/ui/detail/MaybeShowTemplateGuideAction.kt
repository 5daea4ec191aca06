/*
 * Only marks the template prompt guide as handled and shows nothing itself.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.ui.audio.guide.RecordPromptGuideManager

object MaybeShowTemplateGuideAction : () -> Unit {
    override fun invoke() {
        RecordPromptGuideManager.Template.markHandled()
    }
}
