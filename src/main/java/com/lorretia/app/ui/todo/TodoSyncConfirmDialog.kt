package com.lorretia.app.ui.todo

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.lorretia.app.R
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.utils.PreferenceUtils
import com.lorretia.app.utils.SP_TODO_SYNC_SKIP_CONFIRM

/**
 * Bottom sheet dialog confirming a todo sync.
 */
class TodoSyncConfirmDialog(
    activity: Activity,
    private val onConfirm: (skipNextTime: Boolean) -> Unit
) : Dialog(activity) {

    private var dragStartY = 0f
    private var dragging = false
    /**
     * Starts unchecked for every new dialog, and the preference is written only when the user
     * confirms with the box checked.
     */
    private var skipSelected = false

    init {
        setContentView(R.layout.bottom_dialog_todo_sync_confirm)
        setCanceledOnTouchOutside(true)
        setCancelable(true)

        window?.let { window ->
            val params = window.attributes
            params.gravity = Gravity.BOTTOM
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            // MATCH_PARENT on both sides makes the window cover the whole screen, so taps on the
            // dim view reach its dismiss listener.
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            params.dimAmount = 0.5f
            params.windowAnimations = R.style.BottomDialogAnimation
            window.attributes = params
            window.setBackgroundDrawable(ColorDrawable())
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.navigationBarColor = Color.WHITE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                window.isNavigationBarContrastEnforced = false
            }
        }

        findViewById<View>(R.id.todo_sync_dim_view)?.setOnClickListener { dismiss() }

        val skipIcon = findViewById<ImageView>(R.id.iv_skip_confirm)!!
        findViewById<LinearLayout>(R.id.layout_skip_confirm)?.setOnSingleClickListener {
            skipSelected = !skipSelected
            skipIcon.setImageResource(
                if (skipSelected) R.drawable.ic_dd_checked else R.drawable.ic_dd_uncheck
            )
        }

        findViewById<TextView>(R.id.btn_todo_sync_confirm)?.setOnSingleClickListener {
            if (skipSelected) {
                // Only ever writes true, so leaving the box unchecked does not clear an earlier
                // opt-in.
                PreferenceUtils.putBoolean(SP_TODO_SYNC_SKIP_CONFIRM, true)
            }
            // The dialog closes before onConfirm runs, so the sync callback starts with the sheet
            // already gone.
            dismiss()
            onConfirm(skipSelected)
        }

        setupSwipeToDismiss()
    }

    private fun setupSwipeToDismiss() {
        val panel = findViewById<LinearLayout>(R.id.todo_sync_panel_root) ?: return
        val dragZone = findViewById<View>(R.id.todo_sync_drag_zone) ?: return
        // Only the drag zone listens for touches, so dragging elsewhere in the panel does not move
        // it.
        dragZone.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    dragStartY = event.rawY
                    dragging = true
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    if (!dragging) return@setOnTouchListener false
                    val delta = event.rawY - dragStartY
                    // Upward drags are clamped to 0 so the panel never rises above its rest
                    // position; for example, going from rawY 800 to 750 gives a delta of -50 and a
                    // translation of 0.
                    panel.translationY = if (delta < 0) 0f else delta
                    true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (!dragging) return@setOnTouchListener false
                    dragging = false
                    // A release past 100.dp slides the panel out by its height plus 120.dp over
                    // 160 ms and then dismisses; a shorter drag springs back over 180 ms.
                    if (panel.translationY > 100.dp) {
                        panel.animate()
                            .translationY(panel.height.toFloat() + 120.dp)
                            .setDuration(160)
                            .withEndAction { dismiss() }
                            .start()
                    } else {
                        panel.animate().translationY(0f).setDuration(180).start()
                    }
                    true
                }
                else -> false
            }
        }
    }

    override fun dismiss() {
        // Clears any offset left by a swipe so that showing this instance again starts with the
        // panel in place.
        findViewById<LinearLayout>(R.id.todo_sync_panel_root)?.translationY = 0f
        super.dismiss()
    }
}
