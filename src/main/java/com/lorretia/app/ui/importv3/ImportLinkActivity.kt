/*
 * Lets the user enter a web link, submits it through the view model and polls the resulting task
 * until it reaches a final state, then opens the detail screen on success. While the task runs, a
 * loading dialog shows a fake percentage that a coroutine advances on a timer, and every path that
 * ends the task cancels that timer. Poll retries and the fake progress both run in lifecycleScope,
 * so they stop when the activity is destroyed. When the screen starts, it also fills the input
 * from the clipboard if the clipboard holds a link.
 */
package com.lorretia.app.ui.importv3

import android.content.ClipboardManager
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.lorretia.app.base.TCToolbarActivity
import com.lorretia.app.databinding.ActivityImportLinkBinding
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.ui.detail.AudioDetailV2Activity
import com.lorretia.app.view.Toasty
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ImportLinkActivity : TCToolbarActivity<ActivityImportLinkBinding>() {

    private val importAudioViewModel by viewModels<ImportAudioViewModel>()
    override fun getPageName(): String = "从网络链接提取音频页面"

    override fun getToolbarTitle(): String = "从网络链接提取音频"

    override fun inflateViewBinding(): ActivityImportLinkBinding {
        return ActivityImportLinkBinding.inflate(layoutInflater)
    }

    override fun init() {
        setBackgroundColor(0xFFF6FDFF.toInt())
        setNavigationColor(0xFFF6FDFF.toInt())
        initListener()
        updateUiState()
        lifecycleScope.launch {
            delay(250)
            val clipboardText = getClipboardText()
            if (clipboardText != null) {
                if (clipboardText.startsWith("http")) {
                    viewBinding.editText.setText(clipboardText)
                    viewBinding.editText.setSelection(clipboardText.length);
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        fakeProgressJob?.cancel()
    }

    /**
     * Returns the text of the first clip item. Returns null when there is no clip, the clip has
     * zero items, or that item has no text.
     */
    private fun getClipboardText(): String? {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        return clipboard.primaryClip?.let {
            if (it.itemCount > 0) it.getItemAt(0).text?.toString() else null
        }
    }

    /**
     * An empty input disables the confirm button at half opacity and shows paste instead of clear.
     * Any text, even only spaces, enables confirm and shows clear.
     */
    private fun updateUiState() {
        val isEmpty = viewBinding.editText.text.isNullOrEmpty()
        viewBinding.btnConfirm.apply {
            isEnabled = !isEmpty
            alpha = if (isEmpty) 0.5f else 1.0f
        }

        // 根据 EditText 是否有内容显示 btnClear
        if (!isEmpty) {
            viewBinding.btnClear.VISIBLE()
            viewBinding.btnPaste.GONE()
        } else {
            viewBinding.btnClear.GONE()
            viewBinding.btnPaste.VISIBLE()
        }

    }

    /**
     * Runs again on resume so the button state matches text changed while the screen was away.
     */
    override fun onResume() {
        super.onResume()
        updateUiState()
    }

    private fun initListener() {
        viewBinding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateUiState()
            }
        })
        viewBinding.btnPaste.setOnSingleClickListener {
            val text = getClipboardText()
            if (text != null) {
                viewBinding.editText.setText(text)
                viewBinding.editText.setSelection(text.length)
            }
        }
        viewBinding.btnClear.setOnSingleClickListener {
            viewBinding.editText.setText("")
        }
        viewBinding.btnConfirm.setOnSingleClickListener {
            // The text is trimmed before the check, so input made only of spaces enables the
            // button but sends no request.
            val text = viewBinding.editText.text.toString().trim()
            if (text.isNotEmpty()) {
                addShareLink(text)
            }

        }


    }

    /**
     * This job is shared by the show and dismiss helpers. Starting a new progress run cancels any
     * earlier one, so two timers never update the same dialog.
     */
    private var fakeProgressJob: Job? = null
    private fun dismissLoadingSafe(){
        fakeProgressJob?.cancel()
        fakeProgressJob = null
        dismissLoading()
    }

    private var fakeProgress = 1
    private fun showLoadingWithFakeProgress(){
        fakeProgressJob?.cancel()
        fakeProgress = 1
        showLoading("音频提取中 ${fakeProgress}%")
        fakeProgressJob = lifecycleScope.launch {
            val step = 1
            // 进度 1 -> 99 的总时长 20 秒
            val delayTime = 20_000L / 98
            while (fakeProgress < 99 && isActive) {
                delay(delayTime)
                fakeProgress += step
                showLoading("音频提取中 ${fakeProgress}%")
            }
        }
    }

    private fun addShareLink(text: String) {
        // 假的进度，从1 -> 99，总时间20秒
        showLoadingWithFakeProgress()
        importAudioViewModel.sharelinkAdd(text) { success, taskId ->
            if (success) {
                // Assumes the view model always passes a non-null task id when it reports success.
                qryShareLink(taskId!!)
            } else {
                dismissLoadingSafe()
            }
        }
    }

    /**
     * Schedules itself again after 3 s while the task is pending or processing, and after 2 s when
     * the query call fails. Only success, failure or an unrecognised state ends the loop and
     * dismisses the loading dialog.
     */
    internal fun qryShareLink(taskId: String) {
        importAudioViewModel.sharelinkQry(taskId) { isSuccess, result ->
            if (isSuccess) {
                when (ShareLinkQryStateEnum.from(result.state)) {
                    ShareLinkQryStateEnum.pending,
                    ShareLinkQryStateEnum.processing -> {
                        // 继续轮训
                        lifecycleScope.launch {
                            delay(3000)
                            qryShareLink(taskId)
                        }
                    }

                    ShareLinkQryStateEnum.success -> {
                        dismissLoadingSafe()
                        Toasty.show("音频提取成功")
                        AudioDetailV2Activity.open(this@ImportLinkActivity, result.recordingId)
                    }

                    ShareLinkQryStateEnum.failure -> {
                        Toasty.show(result.failureReason)
                        dismissLoadingSafe()
                    }

                    else -> {
                        Toasty.show("其他状态")
                        dismissLoadingSafe()
                    }
                }
            } else {
                // 查询状态轮询中
                lifecycleScope.launch {
                    delay(2000)
                    qryShareLink(taskId)
                }
            }
        }
    }

}
