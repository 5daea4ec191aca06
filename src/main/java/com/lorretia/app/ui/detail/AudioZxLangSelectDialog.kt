/*
 * Shows a full-screen bottom sheet listing AudioZxLanguageEntity items with the current one
 * marked. The constructor sets up the window, sizes the panel and hands the list to
 * AudioZxLangSelectListAdapter, whose row taps go out through onLanguageClick. The panel closes by
 * a tap on the dim view or a downward drag on the drag zone, tracked by dragStartY and dragging.
 */
package com.lorretia.app.ui.detail

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.MotionEvent
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorretia.app.R
import com.lorretia.app.SCREEN_HEIGHT
import com.lorretia.app.databinding.DialogZxLanguageSelectBinding
import com.lorretia.app.dp2px
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.AudioZxLanguageEntity
import com.lorretia.app.view.VerticalSpacingItemDecoration

class AudioZxLangSelectDialog(
    context: Context,
    selectLanguageEntity: AudioZxLanguageEntity?,
    languageList: List<AudioZxLanguageEntity>
) : Dialog(context) {
    private val viewBinding: DialogZxLanguageSelectBinding =
        DialogZxLanguageSelectBinding.inflate(layoutInflater)
    private val listAdapter = AudioZxLangSelectListAdapter()
    private var dragStartY = 0f
    private var dragging = false

    /**
     * Receives the tapped entity; the dialog neither dismisses itself nor moves the check mark, so
     * the caller decides both.
     */
    var onLanguageClick: ((AudioZxLanguageEntity) -> Unit)? = null

    init {
        setContentView(viewBinding.root)
        window?.apply {
            val lp = attributes
            lp.gravity = Gravity.BOTTOM
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            lp.dimAmount = 0.5f
            lp.windowAnimations = R.style.BottomDialogAnimation
            attributes = lp
            // A default ColorDrawable is transparent, so only the layout's own views paint the
            // sheet and the dim area.
            setBackgroundDrawable(ColorDrawable())
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            navigationBarColor = Color.WHITE

            // Android Q (API 29) 及以上适配
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                setNavigationBarContrastEnforced(false)
            }
        }

        // Back presses and outside touches cannot close it; since the window fills the screen,
        // closing goes through dialogDimView and the swipe instead.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        viewBinding.zxLangPanel.let { panel ->
            val panelParams = panel.layoutParams
            // The panel takes three fifths of SCREEN_HEIGHT with integer division, e.g. 2400 gives
            // 1440.
            panelParams.height = SCREEN_HEIGHT * 3 / 5
            panel.layoutParams = panelParams
        }

        viewBinding.recyclerView.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.addItemDecoration(VerticalSpacingItemDecoration(dp2px(8f)))
            listAdapter.setItems(languageList)
            recyclerView.adapter = listAdapter
            listAdapter.selectLang = selectLanguageEntity
            listAdapter.setOnItemClick { entity, position ->
                onLanguageClick?.invoke(entity)
            }
        }

        viewBinding.dialogDimView.setOnSingleClickListener {
            dismiss()
        }
        setupSwipeToDismiss()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupSwipeToDismiss() {
        viewBinding.dialogDragZone.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    dragStartY = event.rawY
                    dragging = true
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    // MOVE or UP without a DOWN seen by this listener returns false and changes
                    // nothing.
                    if (!dragging) return@setOnTouchListener false
                    val deltaY = event.rawY - dragStartY
                    // Upward drags clamp to 0 so the panel never rises above its rest position;
                    // e.g. DOWN at 800 then MOVE at 950 gives 150, MOVE at 700 gives 0.
                    viewBinding.zxLangPanel.translationY = if (deltaY < 0) 0f else deltaY
                    true
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (!dragging) return@setOnTouchListener false
                    dragging = false
                    // Past 100.dp the panel slides down by its height plus 120.dp in 160 ms and
                    // dismiss runs in the end action, once it is out of view; otherwise it springs
                    // back to 0 in 180 ms.
                    val dismissOffset = viewBinding.zxLangPanel.translationY > 100.dp
                    if (dismissOffset) {
                        val distance = viewBinding.zxLangPanel.height.toFloat() + 120.dp
                        viewBinding.zxLangPanel.animate()
                            .translationY(distance)
                            .setDuration(160)
                            .withEndAction { dismiss() }
                            .start()
                    } else {
                        viewBinding.zxLangPanel.animate()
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
     * A swipe dismissal leaves the panel translated off-screen, so reusing this instance would
     * show nothing without this reset.
     */
    override fun show() {
        viewBinding.zxLangPanel.translationY = 0f
        super.show()
    }
}
