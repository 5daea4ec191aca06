/*
 * Shows a bottom dialog, three fifths of the screen tall, that lists every entry of
 * audioRecordTranslateTargetModelLists so the user can pick one translation target. The list
 * adapter receives the current target and then the items. A tapped item is passed to
 * onTranslateTargetChanged, and the dialog then closes. Dragging the top zone down more than 100dp
 * slides the panel out and dismisses it, while shorter drags let it spring back.
 */
package com.lorretia.app.ui.audio.translate

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.R
import com.lorretia.app.SCREEN_HEIGHT
import com.lorretia.app.databinding.BottomDialogAudioRecordLanguageListBinding
import com.lorretia.app.ext.dp
import kotlin.math.max

class AudioRecordTranslateLanguageDialog(activity: Activity, translateTargetModel: AudioRecordTranslateTargetModel) : Dialog(activity) {

    private val viewBinding = BottomDialogAudioRecordLanguageListBinding.inflate(layoutInflater)

    private val listAdapter = AudioRecordLanguageSelectListAdapter()

    var onTranslateTargetChanged: ((AudioRecordTranslateTargetModel) -> Unit)? = null

    init {
        setContentView(viewBinding.root)
        window?.let {
            it.attributes.gravity = Gravity.BOTTOM
            it.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            // Integer arithmetic, so a SCREEN_HEIGHT of 2400 gives 1440 pixels.
            it.attributes.height = SCREEN_HEIGHT * 3 / 5
            it.attributes.windowAnimations = R.style.BottomDialog
            it.setBackgroundDrawable(ColorDrawable())
            it.navigationBarColor = Color.WHITE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                it.isNavigationBarContrastEnforced = false
            }
        }
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        viewBinding.recyclerView.adapter = listAdapter
        // Adds 10dp below every row except the last. With 18 items, lastPosition is 17, so
        // positions 0 to 16 get the gap, while NO_POSITION (-1), seen for a view being removed,
        // gets none.
        viewBinding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val spacingPx = 10.dp
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                val lastPosition = (parent.adapter?.itemCount ?: 0) - 1
                outRect.bottom = if (position in 0 until lastPosition) spacingPx else 0
            }
        })
        listAdapter.translateTargetModel = translateTargetModel
        // The callback runs before dismiss, so the owner updates its model and label while this
        // dialog is still showing.
        listAdapter.setOnItemClick { entity, _ ->
            onTranslateTargetChanged?.invoke(entity)
            dismiss()
        }
        listAdapter.setItems(audioRecordTranslateTargetModelLists)
        setupSwipeToDismiss()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupSwipeToDismiss() {
        val panel = viewBinding.langPanelRoot
        viewBinding.langDragZone.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                // No flag is checked here, so every touch-down on the drag zone starts a drag.
                MotionEvent.ACTION_DOWN -> {
                    dragStartY = event.rawY
                    dragging = true
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    if (!dragging) return@setOnTouchListener false
                    val dy = event.rawY - dragStartY
                    // rawY is relative to the screen, so dy stays correct while the panel moves
                    // under the finger; the clamp at 0 keeps upward drags from raising it.
                    panel.translationY = max(dy, 0f)
                    true
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (!dragging) return@setOnTouchListener false
                    dragging = false
                    // A release past 100dp animates the panel to its own height plus 120dp in 160
                    // ms and dismisses at the end; anything shorter returns it to 0 in 180 ms.
                    val shouldDismiss = panel.translationY > 100.dp
                    if (shouldDismiss) {
                        val targetY = panel.height.toFloat() + 120.dp
                        panel.animate()
                            .translationY(targetY)
                            .setDuration(160L)
                            .withEndAction { dismiss() }
                            .start()
                    } else {
                        panel.animate()
                            .translationY(0f)
                            .setDuration(180L)
                            .start()
                    }
                    true
                }

                else -> false
            }
        }
    }

    private var dragging = false
    private var dragStartY = 0f

    override fun dismiss() {
        // Resets any drag offset left by a swipe before the window closes.
        viewBinding.langPanelRoot.translationY = 0f
        super.dismiss()
    }
}
