/*
 * Shows a bottom dialog with six function buttons, each wired through dispatch, which gives haptic
 * feedback, passes the chosen Function to the caller's onFunctionClick and then dismisses. On
 * HarmonyOS the mobile-recording button is removed and the remaining buttons are moved between
 * their row layouts so the two-column grid has no gap. The window fills the screen with a dim
 * behind it, and a click on the root view dismisses the sheet.
 */
package com.lorretia.app.ui.home.dada

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.WindowManager
import android.widget.LinearLayout
import com.lorretia.app.App
import com.lorretia.app.R
import com.lorretia.app.databinding.DialogDdFunctionAreaBinding
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.setOnClickListenerWithLocalLog
import com.lorretia.app.ext.setOnSingleClickListener

/**
 * "功能选择区"底部弹窗。
 *
 * 6 个功能按钮：导入 / 手机录音（鸿蒙隐藏）/ 链接文本 / 同传录音 / 快记录音 / 笔记。
 * 点击后通过 [onFunctionClick] 派发给调用方，随后关闭弹窗。
 */
class DDFunctionAreaSheet(context: Context) : Dialog(context) {

    companion object {
        const val TAG = "DDFunctionAreaSheet"
    }

    /**
     * One value per button, passed to onFunctionClick when that button is clicked.
     */
    enum class Function { IMPORT, MOBILE_REC, URL_TXT, TRANS_REC, FAST_REC, NOTE }

    /** 调用方在构造后通过 [setOnFunctionClick] 注入业务分发逻辑。 */
    var onFunctionClick: ((Function) -> Unit)? = null

    /**
     * Must stay above init, since property initializers and init blocks run in textual order and
     * init uses this binding.
     */
    private val viewBinding = DialogDdFunctionAreaBinding.inflate(layoutInflater)

    init {
        setContentView(viewBinding.root)
        setCanceledOnTouchOutside(true)
        setCancelable(true)

        viewBinding.apply {
            funcBtnImport.setOnSingleClickListener   { dispatch(Function.IMPORT) }
            funcBtnMobileRec.setOnSingleClickListener { dispatch(Function.MOBILE_REC) }
            funcBtnUrlTxt.setOnSingleClickListener   { dispatch(Function.URL_TXT) }
            funcBtnTransRec.setOnSingleClickListener { dispatch(Function.TRANS_REC) }
            funcBtnFastRec.setOnSingleClickListener  { dispatch(Function.FAST_REC) }
            funcBtnNote.setOnSingleClickListener     { dispatch(Function.NOTE) }
        }

        // 鸿蒙：隐藏"手机录音"+ 重排按钮
        if (shouldHideMobileRec()) {
            // Runs after the listeners are attached; the same view objects are only moved, so they
            // keep their listeners.
            hideMobileRecAndReflowGrid()
        }

        // API 28+ 面板根视图适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // ARGB value: black with alpha 0x33, about 20% opacity.
            viewBinding.funcPanelRoot.outlineAmbientShadowColor = 0x33000000
            viewBinding.funcPanelRoot.outlineSpotShadowColor = 0x33000000
        }

        window?.apply {
            // MATCH_PARENT height makes the root span the screen, so taps on empty space reach the
            // root click listener below.
            attributes = attributes.apply {
                gravity = Gravity.BOTTOM
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
                windowAnimations = R.style.BottomDialogAnimation
            }
            // A ColorDrawable with no color is transparent, so only the panel's own background
            // shows.
            setBackgroundDrawable(ColorDrawable())
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            navigationBarColor = Color.WHITE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                isNavigationBarContrastEnforced = false
            }

            // 点击空白关闭
            viewBinding.root.setOnClickListenerWithLocalLog { dismiss() }
        }
    }

    private fun dispatch(fn: Function) {
        // Fired before dismiss, while the view is still attached.
        viewBinding.root.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        // If no callback was set, a click only dismisses the sheet.
        onFunctionClick?.invoke(fn)
        dismiss()
    }

    private fun shouldHideMobileRec(): Boolean = App.instance.isHarmonyOS()

    /**
     * 鸿蒙场景：拆掉"手机录音"按钮，其余按钮依次前移补位，保持两列对齐。
     */
    private fun hideMobileRecAndReflowGrid() {
        val btnMobileRec = viewBinding.funcBtnMobileRec
        val btnImport = viewBinding.funcBtnImport
        val btnUrlTxt = viewBinding.funcBtnUrlTxt
        val btnTransRec = viewBinding.funcBtnTransRec
        val btnFastRec = viewBinding.funcBtnFastRec
        val btnNote = viewBinding.funcBtnNote

        // Each parent is cast to LinearLayout; any other parent type throws ClassCastException
        // here.
        val leftCol1 = btnImport.parent as LinearLayout        // 导入所在行
        val rightCol1 = btnUrlTxt.parent as LinearLayout       // 链接文本所在行
        val rightCol2 = btnFastRec.parent as LinearLayout      // 快记录音所在行
        // The moved buttons get new layout params built from this height, replacing their old
        // ones.
        val h = context.resources.getDimensionPixelSize(com.lorretia.app.R.dimen.func_sheet_btn_h)
        val gapPx = 6.dp

        // 移除：手机录音，以及需要前移的链接文本、同传录音、快记录音、笔记
        leftCol1.removeView(btnMobileRec)
        // Every moved view is removed before any addView, because adding a view that still has a
        // parent throws IllegalStateException.
        rightCol1.removeView(btnUrlTxt)
        rightCol1.removeView(btnTransRec)
        rightCol2.removeView(btnFastRec)
        rightCol2.removeView(btnNote)

        // 第一行：导入 + 链接文本
        leftCol1.addView(btnUrlTxt, rightLp(h, gapPx))
        // 第二行：同传录音 + 快记录音；第三行：笔记
        rightCol1.addView(btnTransRec, leftLp(h, gapPx))
        // Result: leftCol1 gains link-text after import, rightCol1 holds trans-rec then fast-rec,
        // rightCol2 holds only note, so the five buttons sit in rows of 2, 2 and 1.
        rightCol1.addView(btnFastRec, rightLp(h, gapPx))
        rightCol2.addView(btnNote, leftLp(h, gapPx))
    }

    /** 左列：权重 1，仅 end 边距 [gapPx] 与下一列留间隙。 */
    private fun leftLp(h: Int, gapPx: Int): LinearLayout.LayoutParams =
        LinearLayout.LayoutParams(0, h, 1f).apply { marginEnd = gapPx }

    /** 右列：权重 1，仅 start 边距 [gapPx] 与上一列留间隙。 */
    private fun rightLp(h: Int, gapPx: Int): LinearLayout.LayoutParams =
        LinearLayout.LayoutParams(0, h, 1f).apply { marginStart = gapPx }
}
