/*
 * Shows a mind map full screen in a WebView and, when a message id is supplied, lets the user edit
 * and save it. The raw content from the launching intent is turned into HTML by MindMapHtml and
 * loaded once the WebView is laid out. The page calls back through the AndroidMindMap JavaScript
 * bridge, which opens the native node editor and reports whether the page is editing. The flags
 * isEditing, hasUnsavedChanges and isSaving are shared by the bridge, the Done button, the back
 * handling and save. Saving pulls JSON out of the page, sends it to updateChatSummary, and on
 * success returns the message id and JSON to the caller as the activity result.
 */
package com.lorretia.app.ui.chat

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import com.lorretia.app.STATUS_BAR_HEIGHT
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivityMindmapFullscreenBinding
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.kChatApi
import com.lorretia.app.http.loadHttp
import com.lorretia.app.utils.PageRouter
import com.lorretia.app.utils.TalkingDataAnalytics
import com.lorretia.app.view.CustomDialog
import com.lorretia.app.view.DadaNameInputDialog
import com.lorretia.app.view.web.SafeWebViewClient
import org.json.JSONObject
import org.json.JSONTokener

/**
 * 思维导图全屏页。
 *
 * 用更大的画布查看思维导图，并提供简单的编辑能力：编辑后通过"完成"收起（完成即保存）。
 * 保存时调用 `updateChatSummary` 接口持久化，并把导出的 JSON 通过结果回传给上级。
 */
class MindMapFullscreenActivity : TCBaseActivity<ActivityMindmapFullscreenBinding>() {

    companion object {
        /**
         * Extra keys are private; callers go through intent() or start() rather than filling the
         * intent themselves.
         */
        private const val EXTRA_CONTENT = "extra_content"
        private const val EXTRA_TITLE = "extra_title"
        private const val EXTRA_MESSAGE_ID = "extra_message_id"

        /** 结果回传给上级的 extra key。 */
        const val RESULT_MESSAGE_ID = "result_message_id"
        const val RESULT_CONTENT = "result_content"

        /**
         * messageId is stored only when non-empty, so a null or empty id leaves EXTRA_MESSAGE_ID
         * unset and the screen opens read-only.
         */
        fun intent(
            context: Context,
            rawContent: String,
            title: String = "思维导图",
            messageId: String? = null,
        ): Intent = Intent(context, MindMapFullscreenActivity::class.java).apply {
            putExtra(EXTRA_CONTENT, rawContent)
            putExtra(EXTRA_TITLE, title)
            // messageId 非空才可编辑
            if (!messageId.isNullOrEmpty()) putExtra(EXTRA_MESSAGE_ID, messageId)
        }

        fun start(context: Context, rawContent: String, title: String = "思维导图", messageId: String? = null) {
            PageRouter.startActivity(context, intent(context, rawContent, title, messageId))
        }
    }

    /**
     * Read once from the intent; it is null whenever intent() skipped the extra.
     */
    private val messageId: String? by lazy { intent.getStringExtra(EXTRA_MESSAGE_ID) }
    /**
     * Every other check of editability goes through this getter, so the Done button, back prompt
     * and bridge sync all key off the presence of the message id.
     */
    private val editable: Boolean get() = !messageId.isNullOrEmpty()
    private var isEditing = false
    /**
     * Set to true only by editStateChanged(true) from the page, and cleared only by a successful
     * save, so leaving edit mode without saving keeps the back prompt armed.
     */
    private var hasUnsavedChanges = false
    /**
     * Guards against a second save while the JS export or network call is still running; both
     * callbacks of loadHttp clear it.
     */
    private var isSaving = false
    private var nodeEditDialog: DadaNameInputDialog? = null
    /**
     * Lets the dismiss listener tell a confirmed edit from a cancel, since the dialog is dismissed
     * in both cases.
     */
    private var nodeEditConfirmed = false

    override fun getPageName(): String = "思维导图全屏"

    override fun inflateViewBinding(): ActivityMindmapFullscreenBinding =
        ActivityMindmapFullscreenBinding.inflate(layoutInflater)

    override fun init() {
        // 状态栏占位条高度设为状态栏高度
        viewBinding.mindFsStatusBar.updateLayoutParams { this.height = STATUS_BAR_HEIGHT }

        viewBinding.mindFsTitle.text = intent.getStringExtra(EXTRA_TITLE) ?: "思维导图"
        viewBinding.mindFsBack.setOnSingleClickListener { handleBack() }
        // System back follows the same path as the back button, so unsaved edits cannot be lost
        // without the prompt.
        onBackPressedDispatcher.addCallback(this, true) { handleBack() }
        viewBinding.mindFsDone.setOnSingleClickListener { onDoneClicked() }
        updateDoneAppearance()

        // The bridge and clients must be installed before loadContent runs, or the page's first
        // calls to AndroidMindMap would have no target.
        setupWebView()
        // WebView 完成布局后再加载内容
        viewBinding.mindFsWebView.doOnLayout { loadContent() }
    }

    private fun loadContent() {
        // Missing or blank content closes the screen at once with a toast, so nothing is rendered.
        val raw = intent.getStringExtra(EXTRA_CONTENT).orEmpty()
        if (raw.isBlank()) {
            Toast.makeText(this, "内容为空", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        val html = MindMapHtml.renderableHtml(this, raw, null, 1.0, true, true, true, "#FFFFFF")
        viewBinding.mindFsWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
    }

    private fun handleBack() {
        // The prompt appears only when the page has reported edits on an editable map; otherwise
        // the screen just closes.
        if (editable && hasUnsavedChanges) {
            showLeavePrompt()
        } else {
            finish()
        }
    }

    private fun onDoneClicked() {
        // The same button toggles: outside edit mode it only switches appearance, inside it saves
        // and closes the screen.
        if (!isEditing) {
            // 点"编辑" → 进入编辑态
            TalkingDataAnalytics.onEvent(this, "click_mindmap_edit")
            isEditing = true
            updateDoneAppearance()
        } else {
            // 点"完成" → 保存并退出编辑态
            save(thenFinish = true)
        }
    }

    /** 保存思维导图：JS 导出 JSON → updateChatSummary 接口持久化 → 回传上级；thenFinish 决定是否退出。 */
    private fun save(thenFinish: Boolean) {
        if (isSaving) return
        TalkingDataAnalytics.onEvent(this, "click_mindmap_save")
        val msgId = messageId
        // Without a message id there is no target to update, so the call ends without a request
        // and closes the screen if asked.
        if (msgId.isNullOrEmpty()) {
            // 无 messageId 不可保存
            if (thenFinish) finish()
            return
        }
        isSaving = true
        showLoading("保存中...")
        // If the page defines no getMindMapJSON the expression evaluates to undefined, which
        // arrives as "null" and takes the failure branch below.
        viewBinding.mindFsWebView.evaluateJavascript("window.getMindMapJSON && window.getMindMapJSON()") { result ->
            if (isFinishing || isDestroyed) return@evaluateJavascript
            val json = decodeJsString(result)
            if (json.isNullOrBlank()) {
                isSaving = false
                dismissLoading()
                Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show()
                return@evaluateJavascript
            }
            // The request runs in lifecycleScope, so it is tied to this activity's lifetime.
            lifecycleScope.loadHttp({
                kChatApi.updateChatSummary(
                    mapOf(
                        "messageId" to msgId,
                        "fileContent" to json,
                    )
                )
            }, {
                isSaving = false
                dismissLoading()
                hasUnsavedChanges = false
                isEditing = false
                updateDoneAppearance()
                Toast.makeText(this, "已保存", Toast.LENGTH_SHORT).show()
                // The result is set before finish() so the caller receives the message id and the
                // exported JSON.
                setResult(
                    RESULT_OK,
                    Intent()
                        .putExtra(RESULT_MESSAGE_ID, msgId)
                        .putExtra(RESULT_CONTENT, json)
                )
                if (thenFinish) finish()
            }, { _, _ ->
                isSaving = false
                dismissLoading()
            }, true)
        }
    }

    /** 按当前是否可编辑、是否处于编辑态切换完成按钮的显示及其图标 / 文字。 */
    private fun updateDoneAppearance() {
        // For example, editable and not editing shows the button with its icon and hides the text;
        // while editing the text replaces the icon.
        viewBinding.mindFsDone.visibility = if (editable) View.VISIBLE else View.GONE
        viewBinding.mindFsEditIcon.visibility = if (isEditing) View.GONE else View.VISIBLE
        viewBinding.mindFsDoneText.visibility = if (isEditing) View.VISIBLE else View.GONE
    }

    private fun setupWebView() {
        viewBinding.mindFsWebView.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            // Zoom is turned off in the WebView itself.
            settings.setSupportZoom(false)
            settings.builtInZoomControls = false
            settings.displayZoomControls = false
            setBackgroundColor(Color.WHITE)
            overScrollMode = View.OVER_SCROLL_NEVER
            // The page reaches the native side under the name AndroidMindMap; see the inner class
            // below.
            addJavascriptInterface(AndroidMindMap(), "AndroidMindMap")
            // shouldOverrideUrlLoading returns true for every request, so the WebView never
            // navigates away from the loaded HTML.
            webViewClient = object : SafeWebViewClient("MindMapFullscreen") {
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean = true
            }
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    // The bar hides once loading reaches 100 and otherwise shows the current
                    // percentage.
                    if (newProgress >= 100) {
                        viewBinding.mindFsProgress.visibility = View.GONE
                    } else {
                        viewBinding.mindFsProgress.visibility = View.VISIBLE
                        viewBinding.mindFsProgress.progress = newProgress
                    }
                }
            }
        }
    }

    /** 离开前的"保存修改？"确认弹窗：不保存 / 保存。 */
    private fun showLeavePrompt() {
        CustomDialog(this)
            .setDialogTitle("保存修改？")
            .setDialogMessage("思维导图内容已修改，是否保存当前修改？")
            .setCancelButton("不保存") {
                // Closes without saving, discarding the page's edits.
                it.dismiss()
                finish()
            }
            .setConfirmButton("保存") {
                it.dismiss()
                // The dialog is closed before saving, and save with thenFinish closes the screen
                // only after a successful request.
                save(thenFinish = true)
            }
            .show()
    }

    /** 节点编辑弹窗；用户编辑结果经 applyNativeMindMapNodeEdit 回写节点。 */
    private fun showNodeEditDialog(initial: String) {
        // A second beginNodeEdit while the dialog is open is ignored.
        if (nodeEditDialog?.isShowing == true) return
        nodeEditConfirmed = false
        val dialog = DadaNameInputDialog(this)
            .setTitle("修改内容")
            .setHintText("请输入对该节点的修改内容")
            .setPlaceholder("请输入内容")
            .setMaxLength(20)
            .setInputText(initial)
            .setConfirmButton { d, text ->
                TalkingDataAnalytics.onEvent(this, "click_mindmap_node_edit")
                nodeEditConfirmed = true
                // quote yields a JS-safe string literal, e.g. text a"b becomes "a\"b", so user
                // input cannot break out of the script call.
                val literal = JSONObject.quote(text)
                viewBinding.mindFsWebView.evaluateJavascript(
                    "window.applyNativeMindMapNodeEdit && window.applyNativeMindMapNodeEdit($literal);",
                    null
                )
                d.dismiss()
            }
        // This listener runs after confirm as well, so only an unconfirmed close tells the page to
        // cancel the pending node edit.
        dialog.setOnDismissListener {
            nodeEditDialog = null
            // 未确认时（取消/外部点击/关闭）→ 通知网页放弃本次节点编辑
            if (!nodeEditConfirmed) {
                viewBinding.mindFsWebView.evaluateJavascript(
                    "window.cancelNativeMindMapNodeEdit && window.cancelNativeMindMapNodeEdit();",
                    null
                )
            }
        }
        nodeEditDialog = dialog
        dialog.show()
    }

    /** evaluateJavascript 返回值是 JSON 字面量，解包出其中的字符串；非字符串结果返回 null。 */
    private fun decodeJsString(value: String?): String? = when {
        // evaluateJavascript reports undefined or null as the text "null", which maps to null
        // here.
        value == null || value == "null" -> null
        else -> try {
            // For example, the input "\"{\\\"a\\\":1}\"" parses to the string {"a":1}; a
            // non-string value such as an object or number gives null.
            val v = JSONTokener(value).nextValue()
            v as? String
        } catch (e: Exception) {
            // When the result cannot be parsed, surrounding quotes are stripped and the rest is
            // returned unchanged.
            value.trim('"')
        }
    }

    /** JS 接口回调不在主线程执行，UI 操作一律 runOnUiThread。 */
    inner class AndroidMindMap {
        /**
         * The page calls this to open the native editor with the node's current text.
         */
        @JavascriptInterface
        fun beginNodeEdit(text: String) = runOnUiThread { showNodeEditDialog(text) }

        @JavascriptInterface
        fun editStateChanged(editing: Boolean) = runOnUiThread {
            // Any report of editing marks the map as changed; a report of false leaves the flag as
            // it was.
            if (editing) hasUnsavedChanges = true
            // Edit mode is synced only for editable maps and only when it actually changes, which
            // avoids redundant redraws of the Done button.
            if (editable && editing != isEditing) {
                isEditing = editing
                updateDoneAppearance()
            }
        }
    }
}
