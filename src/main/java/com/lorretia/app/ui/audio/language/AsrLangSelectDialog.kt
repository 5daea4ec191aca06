/*
 * A bottom sheet three-fifths of the screen tall, holding a three-page pager of language lists and
 * a capsule tab kept in step with the pager. A drag handle slides the panel down to close it. Each
 * page fragment reports a pick to onSelected, which records it as recent, forwards it to the
 * listener from setOnLanguageChanged, and closes. The drag state lives in two fields that the
 * static touch handler reads and writes through the dialog reference.
 */
package com.lorretia.app.ui.audio.language

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.lorretia.app.R
import com.lorretia.app.SCREEN_HEIGHT
import com.lorretia.app.databinding.BottomDialogAsrLanguageSelectBinding
import com.lorretia.app.ext.dp
import kotlin.math.max

/**
 * 录音语言选择：最近 / 常用 / 方言 三个分页。选中后记入最近列表，经 [setOnLanguageChanged] 回调并关闭。
 */
class AsrLangSelectDialog(
    private val activity: FragmentActivity,
    private val currentLang: AsrLangData
) : Dialog(activity) {

    private val viewBinding = BottomDialogAsrLanguageSelectBinding.inflate(layoutInflater)
    private var onLanguageChanged: ((AsrLangData) -> Unit)? = null
    /**
     * Set only by a DOWN on the drag zone; MOVE and UP events that arrive without it are ignored.
     */
    private var dragging = false
    private var dragStartY = 0f

    init {
        setContentView(viewBinding.root)
        window?.let {
            it.attributes.gravity = Gravity.BOTTOM
            it.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.attributes.height = SCREEN_HEIGHT * 3 / 5
            it.attributes.windowAnimations = R.style.BottomDialog
            it.setBackgroundDrawable(ColorDrawable())
            it.navigationBarColor = Color.WHITE
        }
        val fragments = (0..2).map { position ->
            AsrLangSelectFragment.newInstance(position, currentLang).apply {
                // Every page's callback goes through onSelected, so all three share the record,
                // notify and close steps.
                onLanguageChanged = { selected -> onSelected(selected) }
            }
        }
        viewBinding.viewPager2.adapter = AsrLangSelectPagerAdapter(activity, fragments)
        viewBinding.viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Moving the pager updates the capsule, and onTabSelected below moves the pager,
                // so either side keeps the other in step.
                viewBinding.asrLangCapsuleTab.setSelectedSilently(position)
            }
        })
        viewBinding.asrLangCapsuleTab.onTabSelected = { index ->
            viewBinding.viewPager2.setCurrentItem(index, true)
        }
        // Opens on the recent tab when there is a recent pick, otherwise on the common tab.
        val startTab = if (AsrLangDataManager.loadRecentList(activity).isNotEmpty()) 0 else 1
        // Passing false jumps straight to the start tab without a scroll animation.
        viewBinding.viewPager2.setCurrentItem(startTab, false)
        viewBinding.asrLangCapsuleTab.setSelectedSilently(startTab)
        setupSwipeToDismiss()
    }

    fun setOnLanguageChanged(listener: (AsrLangData) -> Unit) {
        onLanguageChanged = listener
    }

    private fun onSelected(selected: AsrLangData) {
        AsrLangDataManager.addOrUpdate(activity, selected)
        // The pick is recorded before the listener runs and before the dialog closes.
        onLanguageChanged?.invoke(selected)
        dismiss()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupSwipeToDismiss() {
        viewBinding.asrLangDragZone.setOnTouchListener { v, event -> onDragZoneTouch(this, viewBinding.asrLangPanel, v, event) }
    }

    override fun dismiss() {
        // Resets the drag offset so the panel is not left shifted if the dialog is shown again.
        viewBinding.asrLangPanel.translationY = 0f
        super.dismiss()
    }

    companion object {
        /** 拖动把手下拉面板：超过 100dp 时滑出并关闭，否则回弹 */
        @JvmStatic
        fun onDragZoneTouch(dialog: AsrLangSelectDialog, panel: LinearLayout, view: View?, event: MotionEvent?): Boolean {
            event ?: return false
            return when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    dialog.dragStartY = event.rawY
                    dialog.dragging = true
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    if (!dialog.dragging) return false
                    // max clamps upward drags to 0, so the panel only moves down. Example: a start
                    // at rawY 520 and a finger at 500 keeps translationY at 0.
                    panel.translationY = max(event.rawY - dialog.dragStartY, 0f)
                    true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (!dialog.dragging) return false
                    dialog.dragging = false
                    // Past 100 dp, the panel animates off by its height plus 120 dp, and dismiss
                    // runs when the animation ends; a shorter drag springs back to 0.
                    if (panel.translationY > 100.dp) {
                        panel.animate()
                            .translationY(panel.height.toFloat() + 120.dp)
                            .setDuration(160L)
                            .withEndAction { dialog.dismiss() }
                            .start()
                    } else {
                        panel.animate().translationY(0f).setDuration(180L).start()
                    }
                    true
                }
                else -> false
            }
        }
    }
}
