/*
 * A FrameLayout compound view that inflates a chat input panel and switches between a text field
 * with send/attach buttons and a hold-to-talk button. Three HoldToTalkBinder instances, on the
 * hold button, the audio button and the text field, all pass recognized speech to onSendClick with
 * the VOICE source, and each refuses to begin while streamingEnabled is false. The flags
 * isVoiceMode, streamingMode and attachAllowed, plus whether the field holds text, feed
 * updateSendVisibility, which each state change calls last. Outside code drives state through
 * setStreamingEnabled and setStreamingDisplayMode, and the binders are released on detach.
 */
package com.lorretia.app.ui.chat

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lorretia.app.R
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.expandTouchArea
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.ui.home.dada.voice.HoldToTalkBinder
import com.lorretia.app.view.Toasty

/**
 * 聊天输入栏：录音/键盘切换、文本输入、发送/附件按钮。
 */
class ChatInputBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val edit: EditText
    /** 按住说话的 TextView（语音模式下显示）。 */
    private val holdBtn: TextView
    /**
     * Short tap toggles voice/keyboard mode and long press records, both through audioBtnBinder;
     * setStreamingEnabled never disables it, so only the binder's onBeforeBegin check blocks it.
     */
    private val audioBtn: ImageView
    /** 发送按钮（有内容且非语音模式时显示）。 */
    private val sendBtn: ImageView
    /** 附件按钮（流式状态下作为停止按钮）。 */
    private val fileBtn: ImageView
    /** 输入栏内选中文件 chip。 */
    private val selectedFileChip: LinearLayout
    /**
     * Its click only forwards to onSelectedFileChipClick; hiding the chip is left to the caller
     * via hideSelectedFileChip.
     */
    private val selectedFileChipCloseBtn: ImageView
    /** 是否处于语音输入模式。 */
    private var isVoiceMode = false
    /** 是否能发送消息（由外部更新）。 */
    private var streamingEnabled = true
    /** 是否是流式状态（由外部更新）。 */
    private var streamingMode = false
    /**
     * When false, the file button is hidden outside streaming; streaming mode ignores it so the
     * stop button always shows.
     */
    private var attachAllowed = true

    /** 发送来源。 */
    enum class ChatInputSource { TEXT, VOICE }

    /** 文本变化回调。 */
    var onTextChanged: ((String) -> Unit)? = null

    /** 发送按钮点击回调。 */
    var onSendClick: ((String, ChatInputSource) -> Unit)? = null

    /** 停止按钮点击回调。 */
    var onStopClick: (() -> Unit)? = null

    /** 附件按钮点击回调。 */
    var onAttachClick: (() -> Unit)? = null

    /** 选中文件 chip 关闭按钮点击回调。 */
    var onSelectedFileChipClick: (() -> Unit)? = null

    private val voiceBinder: HoldToTalkBinder
    private val editBinder: HoldToTalkBinder
    private val audioBtnBinder: HoldToTalkBinder

    init {
        // Lets children, such as the panel's shadow, draw outside this view's bounds.
        clipChildren = false
        clipToPadding = false
        // Inflated with attachToRoot true, so the layout's views become children here and the
        // findViewById calls below can resolve them.
        LayoutInflater.from(context).inflate(R.layout.view_chat_input_bar, this, true)

        // 获取子视图引用
        val panel =
            findViewById<LinearLayout>(R.id.chatInputPanel)
        panel.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        // The outline shadow colour setters exist only from API 28; the value is ARGB black at
        // alpha 0x33, about 20%.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            panel.outlineAmbientShadowColor = 0x33000000
            panel.outlineSpotShadowColor = 0x33000000
        }

        edit = findViewById(R.id.chatInputEdit)
        holdBtn = findViewById(R.id.chatInputHoldBtn)
        audioBtn = findViewById(R.id.chatInputAudioBtn)
        fileBtn = findViewById(R.id.chatInputFileBtn)
        sendBtn = findViewById(R.id.chatInputSendBtn)
        selectedFileChip = findViewById(R.id.chatInputSelectedFileChip)
        selectedFileChipCloseBtn =
            findViewById(R.id.chatInputSelectedFileChipClose)

        // 监听文本变化
        edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // Runs after every edit, including setText, so the callback and the button visibility
            // stay in step with the field; a null Editable is reported as an empty string.
            override fun afterTextChanged(s: android.text.Editable?) {
                onTextChanged?.invoke(s?.toString().orEmpty())
                updateSendVisibility()
            }
        })

        // 发送按钮
        sendBtn.setOnSingleClickListener {
            // Trimmed, so whitespace-only input is ignored here even though updateSendVisibility
            // shows the button for any non-empty text; the field is not cleared after sending.
            val t = edit.text?.toString()?.trim().orEmpty()
            if (t.isEmpty()) return@setOnSingleClickListener
            onSendClick?.invoke(t, ChatInputSource.TEXT)
            // hideKeyboard clears focus, which makes the focus listener below re-attach
            // editBinder.
            hideKeyboard()
        }

                // The button's role is chosen at click time: while streaming it calls onStopClick,
                // otherwise onAttachClick.
                fileBtn.setOnSingleClickListener {
            val cb = if (streamingMode) onStopClick else onAttachClick
            cb?.invoke()
        }
        selectedFileChipCloseBtn.setOnSingleClickListener { onSelectedFileChipClick?.invoke() }

        // 扩大发送按钮点击热区，避免点不中
        sendBtn.expandTouchArea(left = 0, top = 6.dp, right = 6.dp, bottom = 6.dp)
        selectedFileChipCloseBtn.expandTouchArea(left = 0, top = 8.dp, right = 0, bottom = 8.dp)

        // 按住说话 binder（holdBtn 语音模式）
        voiceBinder = HoldToTalkBinder(holdBtn).apply {
            // Recognized speech is sent straight away and never placed in the text field.
            onRecognized = { text ->
                onSendClick?.invoke(text, ChatInputSource.VOICE)
            }
            // Returns false after showing a toast when sending is disabled, and true otherwise;
            // the same guard is repeated in all three binders.
            onBeforeBegin = {
                if (!streamingEnabled) {
                    Toasty.show(this@ChatInputBar.context.getString(R.string.chat_streaming_blocked))
                    false
                } else true
            }
            attach()
        }

        // 录音按钮：短按切换模式，长按按住说话
        audioBtnBinder = HoldToTalkBinder(audioBtn).apply {
            onShortTap = { this@ChatInputBar.toggleMode() }
            onRecognized = { text ->
                onSendClick?.invoke(text, ChatInputSource.VOICE)
            }
            onBeforeBegin = {
                if (!streamingEnabled) {
                    Toasty.show(this@ChatInputBar.context.getString(R.string.chat_streaming_blocked))
                    false
                } else true
            }
            attach()
        }

        // 输入框长按说话
        editBinder = HoldToTalkBinder(edit).apply {
            // Does the same focus, cursor-to-end and implicit soft-input steps as showKeyboard.
            onShortTap = {
                edit.requestFocus()
                edit.setSelection(edit.text?.length ?: 0)
                val imm = this@ChatInputBar.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT)
            }
            onRecognized = { text ->
                onSendClick?.invoke(text, ChatInputSource.VOICE)
            }
            onBeforeBegin = {
                if (!streamingEnabled) {
                    Toasty.show(this@ChatInputBar.context.getString(R.string.chat_streaming_blocked))
                    false
                } else true
            }
            attach()
        }

        // 输入框获焦时：移除 binder touchListener，焦点归还原生 EditText
        // 失焦时重新 attach binder，恢复长按说话
        if (edit.hasFocus()) edit.setOnTouchListener(null)
        // While the field has focus its touch listener is removed so typing and selection reach
        // the EditText; losing focus calls attach() again to restore long-press speech.
        edit.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) edit.setOnTouchListener(null)
            else editBinder.attach()
        }

        // Sets the initial button state; with an empty field and no streaming the file button
        // shows if attachAllowed.
        updateSendVisibility()
    }

    /** 隐藏键盘。 */
    private fun hideKeyboard() {
        edit.clearFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(edit.windowToken, 0)
    }

    /** 显示键盘。 */
    private fun showKeyboard() {
        edit.requestFocus()
        edit.setSelection(edit.text?.length ?: 0)
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT)
    }

    /** 切换语音/键盘模式。 */
    private fun toggleMode() {
        isVoiceMode = !isVoiceMode
        if (isVoiceMode) hideKeyboard() else showKeyboard()
        edit.visibility = if (isVoiceMode) View.GONE else View.VISIBLE
        holdBtn.visibility = if (isVoiceMode) View.VISIBLE else View.GONE
        audioBtn.setImageResource(R.drawable.chat_input_sound)
        updateSendVisibility()
    }

    /** 设置占位符。 */
    fun setHint(hint: CharSequence?) {
        edit.hint = hint
    }

    /** 设置输入文本。 */
    fun setText(text: String) {
        // Skips identical text so that echoing onTextChanged's value back does not fire the
        // watcher again or move the cursor.
        if (edit.text?.toString() != text) {
            edit.setText(text)
            edit.setSelection(text.length)
        }
    }

    /** 控制是否允许发送。不允许时禁用发送/文件按钮、按住说话和输入框。 */
    fun setStreamingEnabled(enabled: Boolean) {
        // Disabled controls are dimmed to 0.4 alpha rather than hidden.
        streamingEnabled = enabled
        sendBtn.isEnabled = enabled
        sendBtn.alpha = if (enabled) 1f else 0.4f
        holdBtn.isEnabled = enabled
        holdBtn.alpha = if (enabled) 1f else 0.4f
        edit.isEnabled = enabled
        edit.isFocusable = enabled
        edit.isFocusableInTouchMode = enabled
        // Clearing focus also triggers the focus listener, which re-attaches editBinder.
        if (!enabled) {
            edit.clearFocus()
        }
        // While streaming, the file button is the stop button and must stay usable;
        // setStreamingDisplayMode restores its state from streamingEnabled when streaming ends.
        if (!streamingMode) {
            fileBtn.isEnabled = enabled
            fileBtn.alpha = if (enabled) 1f else 0.4f
        }
    }

    /** 控制发送按钮和文件按钮互斥显示。streaming 时只显示文件按钮，空输入时隐藏发送按钮。 */
    private fun updateSendVisibility() {
        // Streaming overrides the other flags: only the stop button shows.
        if (streamingMode) {
            sendBtn.visibility = View.GONE
            fileBtn.visibility = View.VISIBLE
        } else {
            val hasText = !edit.text.isNullOrEmpty()
            sendBtn.visibility = if (hasText && !isVoiceMode) View.VISIBLE else View.GONE
            // Example: keyboard mode with "hi" typed shows send and hides file; voice mode with
            // the same text hides send and shows file only if attachAllowed is true.
            fileBtn.visibility = if (hasText && !isVoiceMode) View.GONE else if (attachAllowed) View.VISIBLE else View.GONE
        }
    }

    /** 切换 streaming 状态。streaming 时文件按钮变停止按钮，发送按钮隐藏。 */
    fun setStreamingDisplayMode(enabled: Boolean) {
        // Repeated calls with the same value are no-ops, so the sizes and icon are not reapplied.
        if (streamingMode == enabled) return
        streamingMode = enabled
        if (enabled) {
            // 切换为停止按钮：32dp，无背景，可点击
            fileBtn.layoutParams = fileBtn.layoutParams.apply {
                width = 32.dp
                height = 32.dp
            }
            fileBtn.setImageResource(R.drawable.ic_chat_stop)
            fileBtn.background = null
            fileBtn.isEnabled = true
            fileBtn.alpha = 1f
        } else {
            // 恢复为文件按钮
            fileBtn.layoutParams = fileBtn.layoutParams.apply {
                width = 36.dp
                height = 36.dp
            }
            fileBtn.setImageResource(R.drawable.chat_input_file)
            fileBtn.background = null
            // Re-reads streamingEnabled because setStreamingEnabled left fileBtn untouched while
            // streaming.
            fileBtn.isEnabled = streamingEnabled
            fileBtn.alpha = if (streamingEnabled) 1f else 0.4f
        }
        updateSendVisibility()
    }

    /** 更新是否可添加附件。 */
    fun setAttachVisible(visible: Boolean) {
        if (attachAllowed == visible) return
        attachAllowed = visible
        updateSendVisibility()
    }

    /** 在输入栏内展示选中的文件 chip。 */
    fun showSelectedFileChip() {
        // Both show and hide only change visibility when needed, so repeated calls are harmless.
        if (selectedFileChip.visibility == View.VISIBLE) return
        selectedFileChip.visibility = View.VISIBLE
    }

    /** 隐藏输入栏内选中文件 chip。 */
    fun hideSelectedFileChip() {
        if (selectedFileChip.visibility == View.VISIBLE) {
            selectedFileChip.visibility = View.GONE
        }
    }

    /** 是否正在展示输入栏内选中文件 chip。 */
    fun isShowingSelectedFileChip(): Boolean = selectedFileChip.visibility == View.VISIBLE

    /** 释放 binder 资源。 */
    override fun onDetachedFromWindow() {
        // Binders are released before super so their resources are freed while the view is still
        // being detached.
        voiceBinder.release()
        audioBtnBinder.release()
        editBinder.release()
        super.onDetachedFromWindow()
    }
}
