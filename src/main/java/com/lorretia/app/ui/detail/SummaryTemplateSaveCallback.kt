/*
 * Finishes a template save by always hiding the loading indicator first. It then appends the
 * template's tab at sIndex on success, or shows a retry toast on failure.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.http.entity.AudioSummaryTemplateEntity
import com.lorretia.app.view.Toasty

internal class SummaryTemplateSaveCallback(
    private val activity: AudioDetailV2Activity,
    private val templateEntity: AudioSummaryTemplateEntity,
    private val sIndex: Int
) : (Boolean) -> Unit {

    override fun invoke(status: Boolean) {
        activity.dismissLoading()
        if (status) {
            activity.appendTemplateTabAfterSave(templateEntity, sIndex)
        } else {
            Toasty.show("保存失败，请重试")
        }
    }
}
