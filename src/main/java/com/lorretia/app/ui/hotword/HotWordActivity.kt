/*
 * Shows the user's hot-word list with its count in the toolbar title, and lets the user add words.
 * An add goes through HotWordInputDialog and then viewModel.addHotWord. On success the list is
 * reloaded through getHotWordList, which fills the adapter, passes the words to AsrHotWordManager
 * and resets the title. The adapter can also report count changes, which update the title the same
 * way.
 */
package com.lorretia.app.ui.hotword

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorretia.app.R
import com.lorretia.app.base.TCToolbarActivity
import com.lorretia.app.databinding.ActivityHotwordBinding
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.ui.audio.asr.AsrHotWordManager
import com.lorretia.app.view.Toasty

class HotWordActivity : TCToolbarActivity<ActivityHotwordBinding>() {

    companion object {
        /**
         * Used here only as the denominator of the title; for example, 5 words gives 常用词汇库（5/128）.
         */
        private const val MAX_HOTWORD_COUNT = 128
    }

    private val viewModel: HotWordViewModel by viewModels()
    private lateinit var adapter: HotWordListAdapter
    /**
     * Holds the input dialog whose add request is in flight, so performAdd can dismiss it once the
     * add succeeds.
     */
    private var pendingDialog: HotWordInputDialog? = null

    private fun formatTitle(count: Int) = "常用词汇库（$count/$MAX_HOTWORD_COUNT）"

    override fun getPageName() = "常用词汇页面"

    /**
     * The title reads 0 until the first list load calls updateTitle.
     */
    override fun getToolbarTitle() = formatTitle(0)

    override fun inflateViewBinding() = ActivityHotwordBinding.inflate(layoutInflater)

    override fun init() {
        setToolbarRightButton(R.drawable.setting_ask_icon)
        toolbar.rightButton.setOnSingleClickListener {
            HotWordHintDialog(this).show()
        }

        viewBinding.addButton.setOnSingleClickListener {
            HotWordInputDialog(this)
                .hideTempLayout()
                .setConfirmButton("确定") { dialog: HotWordInputDialog, hotword: String, _: Boolean ->
                    // The dialog stays open until the add request succeeds, so a failed add keeps
                    // the typed text and shows a toast.
                    pendingDialog = dialog
                    performAdd(hotword)
                }
                .show()
        }

        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = HotWordListAdapter(viewModel)
        adapter.setEmptyLayout(R.layout.layout_empty_hotword)
        adapter.onCountChanged = { count -> updateTitle(count) }
        viewBinding.recyclerView.adapter = adapter

        // The loading state stays until the refreshList callback replaces it with items or the
        // empty layout.
        adapter.showLoading()
        refreshList()
    }

    private fun performAdd(hotword: String) {
        viewModel.addHotWord(hotword) { success ->
            if (success) {
                // Only a success closes the dialog and clears the reference; after a failure it
                // stays set until the next confirm overwrites it.
                pendingDialog?.dismiss()
                pendingDialog = null
                Toasty.show("常用词汇已保存，AI将自动提升识别准确率")
                refreshList()
            } else {
                Toasty.show("保存失败，请重试")
            }
        }
    }

    private fun refreshList() {
        viewModel.getHotWordList { list, _ ->
            if (!list.isNullOrEmpty()) {
                adapter.setItems(list)
                // The ASR hot-word manager is fed only when the list has items; an empty or null
                // result does not call it.
                AsrHotWordManager.updateHotWordList(list)
            } else {
                adapter.showEmpty()
            }
            // Null and empty lists both give a count of 0.
            updateTitle(list?.size ?: 0)
        }
    }

    private fun updateTitle(count: Int) {
        setToolbarTitle(formatTitle(count))
    }
}
