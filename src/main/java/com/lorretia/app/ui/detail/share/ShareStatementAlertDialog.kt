/*
 * Shows a bottom-anchored dialog with a statement in which a fixed header phrase is bolded and a
 * privacy keyword is colored and opens a web page when tapped. The init block sets up a
 * full-screen dimmed window, makes the dim view dismiss the dialog, builds the styled text and
 * installs the drag handler. Touches on the drag zone move the panel down with the finger. On
 * release, the panel either animates off screen and dismisses, or snaps back. The dragging flag
 * and start Y are shared across the touch events of one gesture, and dismiss resets the panel
 * offset so a shown-again dialog starts at rest.
 */
package com.lorretia.app.ui.detail.share

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.lorretia.app.R
import com.lorretia.app.databinding.BottomDialogShareStatementBinding
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.setOnClickListenerWithLocalLog
import com.lorretia.app.ui.web.WebViewActivity

class ShareStatementAlertDialog(context: Context) : Dialog(context) {

    private val binding: BottomDialogShareStatementBinding =
        BottomDialogShareStatementBinding.inflate(layoutInflater)

    /**
     * True only between an ACTION_DOWN on the drag zone and its matching UP or CANCEL, so stray
     * MOVE or UP events without a DOWN are ignored.
     */
    private var dragging = false
    private var dragStartY = 0f

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        setCancelable(true)

        window?.apply {
            attributes = attributes.apply {
                gravity = Gravity.BOTTOM
                width = WindowManager.LayoutParams.MATCH_PARENT
                // The window fills the screen so the layout's own dim view can cover everything
                // above the panel and catch outside taps.
                height = WindowManager.LayoutParams.MATCH_PARENT
                dimAmount = 0.5f
                windowAnimations = R.style.BottomDialogAnimation
            }
            // A ColorDrawable with no color set draws nothing, so only the layout's views are
            // painted.
            setBackgroundDrawable(ColorDrawable())
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setNavigationBarColor(Color.WHITE)
            // Disabling contrast enforcement, available from API 29, keeps the system from adding
            // its own scrim over the white navigation bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                setNavigationBarContrastEnforced(false)
            }
        }

        binding.shareStatementDimView.setOnClickListenerWithLocalLog { dismiss() }
        // Consume clicks on the panel so they do not reach the dim view behind it
        binding.shareStatementPanelRoot.setOnClickListener { }
        binding.tvStatement.text = buildStatementText()
        // LinkMovementMethod is what routes taps on the TextView to the ClickableSpan; without it
        // the privacy keyword would not respond.
        binding.tvStatement.movementMethod = LinkMovementMethod.getInstance()

        setupSwipeToDismiss()
    }

    private fun buildStatementText(): CharSequence {
        val source = context.getString(R.string.share_statement_body)
        val keyword = context.getString(R.string.share_statement_privacy_keyword)
        val spannable = SpannableString(source)

        // indexOf finds only the first occurrence; if the phrase is absent the result is -1 and
        // the text stays unbolded.
        val headerStart = source.indexOf("特别提示您：")
        val headerLength = "特别提示您：".length
        if (headerStart >= 0) {
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                headerStart,
                headerStart + headerLength,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // Color and click span cover the same range. Only the keyword's first occurrence is
        // styled, and nothing is styled if it is missing.
        val privacyStart = source.indexOf(keyword)
        if (privacyStart >= 0) {
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#2A62FF")),
                privacyStart,
                privacyStart + keyword.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebViewActivity.open(context, "隐私政策", "https://notes.example/#/productPolicy?type=1")
                }

                // Not calling super keeps the default link color and underline off, so the
                // ForegroundColorSpan alone sets the color.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }, privacyStart, privacyStart + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return spannable
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupSwipeToDismiss() {
        val panelRoot = binding.shareStatementPanelRoot
        binding.shareStatementDragZone.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                // Returning true on DOWN claims the gesture so the listener keeps receiving MOVE
                // and UP events.
                MotionEvent.ACTION_DOWN -> {
                    dragging = true
                    dragStartY = event.rawY
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    if (!dragging) return@setOnTouchListener false
                    val deltaY = event.rawY - dragStartY
                    // Upward drags are clamped to zero: a finger moving from rawY 500 to 460 gives
                    // deltaY -40 and the panel stays put, while 500 to 650 moves it down 150.
                    panelRoot.translationY = if (deltaY < 0f) 0f else deltaY
                    true
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (!dragging) return@setOnTouchListener false
                    dragging = false
                    // Past the threshold the panel slides out by its own height plus a margin and
                    // dismisses only when that animation ends; otherwise it returns to 0.
                    if (panelRoot.translationY > 100.dp) {
                        panelRoot.animate()
                            .translationY(panelRoot.height.toFloat() + 120.dp)
                            .setDuration(160)
                            .withEndAction { dismiss() }
                            .start()
                    } else {
                        panelRoot.animate()
                            .translationY(0f)
                            .setDuration(180)
                            .start()
                    }
                    true
                }

                else -> false
            }
        }
    }

    /**
     * Resets the drag offset before the base dismiss, covering the dim-view tap, back press and
     * swipe paths alike.
     */
    override fun dismiss() {
        binding.shareStatementPanelRoot.translationY = 0f
        super.dismiss()
    }
}
