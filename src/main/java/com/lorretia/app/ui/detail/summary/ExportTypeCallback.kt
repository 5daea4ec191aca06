/*
 * Reacts to an export type choice by closing the export dialog and starting the fragment's export
 * with that type and the dialog's selected template id.
 */
package com.lorretia.app.ui.detail.summary

import com.lorretia.app.ui.detail.share.AudioShareExportDialog
import com.lorretia.app.ui.detail.share.AudioShareExportTypeEnum
import java.util.ArrayList

internal class ExportTypeCallback(private val dialog: AudioShareExportDialog, private val fragment: AudioSummaryFragment) : (AudioShareExportTypeEnum, ArrayList<String>) -> Unit {

    override fun invoke(type: AudioShareExportTypeEnum, keywords: ArrayList<String>) {
        dialog.dismiss()
        fragment.export(type, dialog.selectedTemplateId)
    }
}
