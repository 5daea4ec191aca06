/*
 * Shows a full-screen translucent tutorial dialog whose layout and three texts are chosen by its
 * Type, and it can only be built through the companion show functions, which all pass through
 * showOnce. A companion map keyed by Type holds a weak reference to each registered dialog, so a
 * second request for a type whose dialog is still showing is dropped, and the dismiss override
 * clears the entry again. Both tap paths go through commit, which sets the matching persisted flag
 * in OverlayGuideManager, dismisses the dialog, and only then runs the caller's callback.
 */
package com.lorretia.app.ui.guide.overlay

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.lorretia.app.R
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.utils.TalkingDataAnalytics
import java.lang.ref.WeakReference

/**
 * 通用樣式「遮罩 + 提示」教學彈窗（4 種共用：嗒嗒升級、知識庫、功能懶人包、筆記快捷標記）。
 * 點遮罩體驗即結束、不觸發外部動作；點「動作按鈕」則結束後執行外部動作（由呼叫方傳入）。
 * 同一時間、每種類型只允許一個開啟中，避免重複堆疊。
 */
class OverlayGuideDialog private constructor(
    activity: Activity,
    private val type: Type,
    private val onAction: (() -> Unit)?
) : Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar) {

    /**
     * Each value is mapped by three separate whens, in init, textsFor and commit, so a new value
     * needs a layout, a text triple and a manager flag.
     */
    enum class Type { DADA_UPGRADE, DATA_SET, HOME_FUNC, NOTE_MARK }

    init {
        // The lookups below are null-safe, so a layout that lacks one of these ids loses that text
        // or click path without an error.
        setContentView(
            when (type) {
                Type.DADA_UPGRADE -> R.layout.dialog_guide_dada_upgrade
                Type.DATA_SET -> R.layout.dialog_guide_dataset
                Type.HOME_FUNC -> R.layout.dialog_guide_home_func
                Type.NOTE_MARK -> R.layout.dialog_guide_note_mark
            }
        )
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The window is stretched to fill the screen after the content is set, so the dim view
            // can cover the whole screen and catch taps anywhere.
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            attributes = attributes?.apply { gravity = Gravity.CENTER }
        }
        // Back presses and outside touches cannot close the dialog, so the user leaves it through
        // the dim or action views, and both call commit, which records the flag.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        // 文案（四種彈窗都是「標題 + 副標 + 按鈕」三段）
        val (title, subtitle, action) = textsFor(type)
        findViewById<TextView>(R.id.overlay_guide_title)?.text = title
        findViewById<TextView>(R.id.overlay_guide_subtitle)?.text = subtitle
        findViewById<TextView>(R.id.overlay_guide_action)?.text = action

        // 遮罩與按鈕都能關閉：遮罩只結束體驗、按鈕另觸發動作
        findViewById<View>(R.id.guide_dim)?.setOnSingleClickListener { commit() }
        findViewById<TextView>(R.id.overlay_guide_action)?.setOnSingleClickListener { commit(triggerAction = true) }
        // 知識庫彈窗：指向的新增鍵區域也能點、觸發動作
        if (type == Type.DATA_SET) {
            // Only the knowledge-base layout has this anchor, and tapping it counts the same as
            // the action button, including the analytics event in commit.
            findViewById<View>(R.id.guide_anchor_add)?.setOnSingleClickListener { commit(triggerAction = true) }
        }
    }

    /**
     * 收到使用者互動視為「已學會」、寫入 SP；點擊動作按鈕時才額外觸發外部動作（onAction）。
     * 知識庫彈窗觸發動作時額外上報「click_dataset_guide_create」事件。
     */
    private fun commit(triggerAction: Boolean = false) {
        // The event is sent only for DATA_SET action taps, whether from the button or the anchor,
        // and never for dim taps.
        if (triggerAction && type == Type.DATA_SET) {
            TalkingDataAnalytics.onEvent(context, "click_dataset_guide_create")
        }
        // The flag is written on every exit through commit, dim taps included, so a dismissed
        // guide is treated as learned either way.
        when (type) {
            Type.DADA_UPGRADE -> OverlayGuideManager.DadaUpgrade.markHandled()
            Type.DATA_SET -> OverlayGuideManager.DataSet.markHandled()
            Type.HOME_FUNC -> OverlayGuideManager.HomeFunc.markHandled()
            Type.NOTE_MARK -> OverlayGuideManager.NoteMark.markHandled()
        }
        // Dismissing first also clears the registry entry, so a callback that asks for another
        // guide of the same type is not blocked by this one.
        dismiss()
        if (triggerAction) onAction?.invoke()
    }

    /**
     * Overridden so that any dismissal, including one started outside commit, removes this dialog
     * from the registry.
     */
    override fun dismiss() {
        super.dismiss()
        clearShowing(type, this)
    }

    companion object {
        // 每種類型至多一個正在顯示的彈窗
        private val showingDialogs = mutableMapOf<Type, WeakReference<OverlayGuideDialog>>()

        /**
         * The entry is removed only if it still points at this dialog or its referent was
         * collected. A newer dialog registered for the same type therefore stays tracked when an
         * older one is dismissed.
         */
        private fun clearShowing(type: Type, dialog: OverlayGuideDialog) {
            val ref = showingDialogs[type]?.get()
            if (ref === dialog || ref == null) showingDialogs.remove(type)
        }

        // 文案：第 1 組 = 標題、第 2 組 = 副標、第 3 組 = 按鈕文字
        private fun textsFor(type: Type): Triple<String, String, String> = when (type) {
            Type.DADA_UPGRADE -> Triple(
                "嗒嗒升级喽！",
                "点击这里进入搭子空间，查看嗒嗒当前等级解决记忆，换装等能力！",
                "去看看"
            )
            Type.DATA_SET -> Triple(
                "点击可添加你的知识库",
                "对你的会议文件进行分类管理，同时还能基于知识库进行提问！",
                "去看看"
            )
            Type.HOME_FUNC -> Triple(
                "点击这里可体验更多功能！",
                "导入音视频转文字、录制手机内部声音，快去看看还有什么吧！",
                "去看看"
            )
            Type.NOTE_MARK -> Triple(
                "常用的快捷操作在这里",
                "高光标记随手记重点，拍照补充 PPT 或者板书！",
                "我知道了"
            )
        }

        /** 目前是否有任一種教學彈窗正在顯示。 */
        fun isAnyVisible(): Boolean = showingDialogs.values.any { it.get()?.isShowing == true }

        /**
         * The check looks only at isShowing, so a registered dialog that is no longer showing is
         * replaced. When the check fails, the freshly built dialog is dropped without being shown.
         */
        private fun showOnce(dialog: OverlayGuideDialog) {
            // 同一種已開著 → 不重複開
            if (showingDialogs[dialog.type]?.get()?.isShowing == true) return
            // Registering before show means a second call made during show already sees this
            // entry.
            showingDialogs[dialog.type] = WeakReference(dialog)
            dialog.show()
        }

        /** #1 嗒嗒升級教學。 */
        fun showDadaUpgrade(activity: Activity, onAction: (() -> Unit)? = null) =
            showOnce(OverlayGuideDialog(activity, Type.DADA_UPGRADE, onAction))

        /** #2 知識庫教學：點按鈕或指向的新增鍵都會觸發動作。 */
        fun showDataSet(activity: Activity, onAction: (() -> Unit)? = null) =
            showOnce(OverlayGuideDialog(activity, Type.DATA_SET, onAction))

        /** #3 懶人包（功能更多）教學。 */
        fun showHomeFunc(activity: Activity, onAction: (() -> Unit)? = null) =
            showOnce(OverlayGuideDialog(activity, Type.HOME_FUNC, onAction))

        /** #4 筆記快捷標記教學。 */
        fun showNoteMark(activity: Activity, onAction: (() -> Unit)? = null) =
            showOnce(OverlayGuideDialog(activity, Type.NOTE_MARK, onAction))
    }
}
