/*
 * Presents a bottom sheet that lists summary templates in a two-column grid and reports the user's
 * pick. The first selection is the template matching templateId, or else the first one. Tapping a
 * card moves the selection in both the adapter and currentTemplate. Only the submit button passes
 * currentTemplate to onSelectTemplateClick, and it then dismisses; the close icon dismisses
 * without calling it.
 */
package com.lorretia.app.ui.detail.summary

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import com.lorretia.app.R
import com.lorretia.app.SCREEN_HEIGHT
import com.lorretia.app.STATUS_BAR_HEIGHT
import com.lorretia.app.TOOLBAR_HEIGHT
import com.lorretia.app.databinding.BottomDialogAudioSummaryTemplateBinding
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.AudioSummaryTemplateEntity
import com.lorretia.app.view.GridSpacingItemDecoration

class AudioSummaryTemplateDialog(
    activity: Activity,
    templateList: List<AudioSummaryTemplateEntity>,
    templateId: Int
) : Dialog(activity) {

    private val adapter = AudioSummaryTemplateAdapter(activity)
    private val viewBinding: BottomDialogAudioSummaryTemplateBinding =
        BottomDialogAudioSummaryTemplateBinding.inflate(layoutInflater)
    private var currentTemplate: AudioSummaryTemplateEntity

    var onSelectTemplateClick: ((AudioSummaryTemplateEntity) -> Unit)? = null

    init {
        setContentView(viewBinding.root)
        window?.apply {
            attributes.gravity = Gravity.BOTTOM
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            // The sheet is anchored to the bottom at full width, and its height is the screen
            // height minus the toolbar height plus the status bar height.
            attributes.height = SCREEN_HEIGHT - TOOLBAR_HEIGHT + STATUS_BAR_HEIGHT
            attributes.windowAnimations = R.style.BottomDialog
            attributes?.dimAmount = 0.5f
            // A ColorDrawable with no color set is transparent, so only the inflated layout's own
            // background is drawn.
            setBackgroundDrawable(ColorDrawable())
        }

        viewBinding.ivClose.setOnSingleClickListener {
            dismiss()
        }

        // templateList must not be empty: with no match and no items, first() throws
        // NoSuchElementException.
        currentTemplate = templateList.firstOrNull { it.templateId == templateId } ?: templateList.first()
        adapter.selectTemplate = currentTemplate
        viewBinding.recyclerView.layoutManager =
            androidx.recyclerview.widget.GridLayoutManager(context, 2)
        viewBinding.recyclerView.addItemDecoration(
            GridSpacingItemDecoration(2, 8.dp, false)
        )
        viewBinding.recyclerView.adapter = adapter

        adapter.setItems(templateList)
        // Only the selection changes here, and nothing is reported to the caller until submit is
        // tapped.
        adapter.setOnItemClick { templateEntity, _ ->
            adapter.selectTemplate = templateEntity
            currentTemplate = templateEntity
        }

        // onSelectTemplateClick is read at tap time, so a caller may assign it after constructing
        // the dialog.
        viewBinding.buttonSubmit.setOnSingleClickListener {
            onSelectTemplateClick?.invoke(currentTemplate)
            dismiss()
        }
    }
}
