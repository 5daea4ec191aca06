/*
 * Shows a full-screen translucent guide dialog that rings an on-screen anchor view with a rounded
 * pill, then places an arrow, a finger and a prompt card beneath it, asking whether to make the
 * given language the default. The companion show() is the only entry point, and it keeps at most
 * one live instance in a weak reference that is cleared on dismiss. Construction loads the layout,
 * fills the texts and wires the two buttons. Positioning waits until onStart posts work to the
 * anchor, and both buttons close the dialog before running their callback.
 */
package com.lorretia.app.ui.audio.guide

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lorretia.app.R
import com.lorretia.app.ext.setOnSingleClickListener
import java.lang.ref.WeakReference
import kotlin.math.roundToInt

/**
 * 录音切换全局默认语言时的引导弹窗。
 */
class RecordLanguageDefaultAlertDialog private constructor(
    activity: Activity,
    private val languageName: String,
    private val anchorView: View,
    private val onConfirm: () -> Unit,
    private val onCancel: () -> Unit,
) : Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar) {

    /**
     * Looked up once in init and moved in layoutAroundAnchor by rewriting their layout params,
     * which that method casts to FrameLayout.LayoutParams.
     */
    private val root: FrameLayout
    private val anchorHighlight: LinearLayout
    private val arrowView: ImageView
    private val fingerView: View
    private val cardView: View

    companion object {
        /**
         * Being weak, this never keeps a dismissed dialog, or the activity it holds, from being
         * collected.
         */
        private var showing: WeakReference<RecordLanguageDefaultAlertDialog>? = null

        fun show(
            activity: Activity,
            languageName: String,
            anchorView: View,
            onConfirm: () -> Unit,
            onCancel: () -> Unit,
        ): RecordLanguageDefaultAlertDialog? {
            // Null tells the caller nothing was shown; RecordLanguageDefaultPrompt then skips
            // counting a display.
            if (activity.isFinishing || activity.isDestroyed) return null
            // A guide already on screen is returned as is, and this call's language, anchor and
            // callbacks are dropped rather than stacking a second dialog.
            showing?.get()?.takeIf { it.isShowing }?.let { return it }

            return RecordLanguageDefaultAlertDialog(
                activity = activity,
                languageName = languageName,
                anchorView = anchorView,
                onConfirm = onConfirm,
                onCancel = onCancel,
            ).also { dialog ->
                showing = WeakReference(dialog)
                dialog.setOnDismissListener {
                    // The identity check stops an older dialog's dismiss from clearing the
                    // reference to a newer one.
                    if (showing?.get() === dialog) showing = null
                }
                dialog.show()
            }
        }
    }

    init {
        setContentView(R.layout.dialog_guide_record_language_default)
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Matching the window to the screen lets the root span the whole display, so the
            // margins set later are close to screen positions.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            attributes = attributes?.apply {
                gravity = Gravity.CENTER
            }
        }
        // With both flags off, back presses and outside touches do not close the guide; only the
        // two buttons dismiss it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        root = findViewById(R.id.guide_root)
        anchorHighlight = findViewById(R.id.guide_anchor_highlight)
        arrowView = findViewById(R.id.guide_arrow)
        fingerView = findViewById(R.id.guide_finger)
        cardView = findViewById(R.id.guide_card)

        findViewById<TextView>(R.id.tv_prompt_title)?.text =
            activity.getString(R.string.record_language_default_prompt_title, languageName)
        findViewById<TextView>(R.id.tv_prompt_subtitle)?.text =
            activity.getString(R.string.record_language_default_prompt_subtitle, languageName)
        findViewById<TextView>(R.id.tv_anchor_lang)?.text = languageName

        // Passing null still makes the dim layer clickable, so taps on it are consumed and do
        // nothing.
        findViewById<View>(R.id.guide_dim)?.setOnClickListener(null)
        findViewById<TextView>(R.id.btn_prompt_cancel)?.setOnSingleClickListener {
            dismissWithAction(onCancel)
        }
        findViewById<TextView>(R.id.btn_prompt_confirm)?.setOnSingleClickListener {
            dismissWithAction(onConfirm)
        }
    }

    override fun onStart() {
        super.onStart()
        // Posting to the anchor's queue defers the work until pending layout is done, when
        // getLocationOnScreen and the view sizes give real values.
        anchorView.post { layoutAroundAnchor() }
    }

    private fun dismissWithAction(action: () -> Unit) {
        // Dismissal comes first, so the callback runs with the guide already closing.
        dismiss()
        action.invoke()
    }

    /**
     * 以锚点为基准排布：锚点胶囊 → 其下方箭头 → 手指点按 → 手指下方的卡片。
     * / Lays out the anchor pill, arrow, finger, and prompt card in dp relative to the anchor.
     */
    private fun layoutAroundAnchor() {
        val density = context.resources.displayMetrics.density
        val anchorLoc = IntArray(2)
        val rootLoc = IntArray(2)
        anchorView.getLocationOnScreen(anchorLoc)
        root.getLocationOnScreen(rootLoc)

        // Subtracting the root's position turns screen coordinates into margins inside the root,
        // e.g. anchor at y 300 px with root at y 0 gives topMargin 300.
        val anchorLeft = anchorLoc[0] - rootLoc[0]
        val anchorTop = anchorLoc[1] - rootLoc[1]
        // 光环尺寸不小于 88×42dp
        val anchorW = maxOf(anchorView.width, (88f * density).roundToInt())
        val anchorH = maxOf(anchorView.height, (42f * density).roundToInt())

        (anchorHighlight.layoutParams as FrameLayout.LayoutParams).apply {
            // At density 3 the floor is 264×126 px, so a 200×90 px anchor gets a 264×126 ring at
            // its own top-left corner.
            width = anchorW
            height = anchorH
            leftMargin = anchorLeft
            topMargin = anchorTop
            gravity = Gravity.START or Gravity.TOP
        }.also { anchorHighlight.layoutParams = it }
        anchorHighlight.clipToOutline = true
        // Half the height gives fully round ends: a 126 px ring has radius 63.
        val radius = anchorH / 2f
        anchorHighlight.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }

        // The arrow starts 14dp left of the anchor and 16dp below the ring's bottom; at density 3
        // that is 42 px left and a 48 px gap.
        val arrowLeft = anchorLeft - (14f * density).roundToInt()
        val arrowTop = anchorTop + anchorH + (16f * density).roundToInt()
        (arrowView.layoutParams as FrameLayout.LayoutParams).apply {
            width = (32f * density).roundToInt()
            height = (49f * density).roundToInt()
            leftMargin = arrowLeft
            topMargin = arrowTop
            gravity = Gravity.START or Gravity.TOP
        }.also { arrowView.layoutParams = it }

        // Horizontally the finger is pinned 34dp from the root's left edge, not to the anchor;
        // only its top follows the anchor, 44dp down.
        val fingerLeft = (34f * density).roundToInt()
        val fingerTop = anchorTop + (44f * density).roundToInt()
        (fingerView.layoutParams as FrameLayout.LayoutParams).apply {
            width = (77f * density).roundToInt()
            height = (80f * density).roundToInt()
            leftMargin = fingerLeft
            topMargin = fingerTop
            gravity = Gravity.START or Gravity.TOP
        }.also { fingerView.layoutParams = it }

        // Measuring at an exact 307dp width with unbounded height yields the height the card's
        // text needs at that width, which is then fixed in its params.
        cardView.measure(
            View.MeasureSpec.makeMeasureSpec((307f * density).roundToInt(), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        )
        val cardHeight = cardView.measuredHeight
        val cardLeft = (34f * density).roundToInt()
        // The card begins 72dp below the finger's top, inside the finger's 80dp height. With
        // anchorTop 300 px at density 3: fingerTop 432, cardTop 648, finger bottom 672.
        val cardTop = fingerTop + (72f * density).roundToInt()

        (cardView.layoutParams as FrameLayout.LayoutParams).apply {
            width = (307f * density).roundToInt()
            height = cardHeight
            leftMargin = cardLeft
            topMargin = cardTop
            gravity = Gravity.START or Gravity.TOP
        }.also { cardView.layoutParams = it }
    }
}
