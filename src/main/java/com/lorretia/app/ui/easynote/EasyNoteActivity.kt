/*
 * Runs a note screen: a paged list of notes, a bottom input bar for quick adds, and a full-screen
 * edit panel used both to add and to edit a note. Each add, update, delete and list load goes
 * through the view model and finishes in a callback, where the activity either changes the adapter
 * directly or reloads the list with performRefresh. showEditContainer rebinds the panel's toolbar
 * buttons and send button every time it opens, and isUpdate records which mode is open so that
 * back navigation knows whether to copy the draft text back into the bottom bar. A window-insets
 * listener keeps the panel above the keyboard and fades a mask in or out as the keyboard shows or
 * hides.
 */
package com.lorretia.app.ui.easynote

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorretia.app.R
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivityEasyNoteBinding
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.safeSetSelection
import com.lorretia.app.ext.setOnClickListenerWithLocalLog
import com.lorretia.app.ext.setOnLoadMoreListener
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.EasyNoteEntity
import com.lorretia.app.utils.KeyboardUtils
import com.lorretia.app.utils.TalkingDataAnalytics
import com.lorretia.app.view.Toasty
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 简单笔记页
 */
class EasyNoteActivity : TCBaseActivity<ActivityEasyNoteBinding>() {
    /**
     * Both callers set this right after showEditContainer. It is only read in onBackPressed.
     */
    private var isUpdate = false // 当前编辑框是否在修改中
    private val adapter: EasyNoteListAdapter = EasyNoteListAdapter()
    private val easyNoteViewModel by viewModels<EasyNoteViewModel>()

    override fun inflateViewBinding(): ActivityEasyNoteBinding = ActivityEasyNoteBinding.inflate(layoutInflater)

    override fun getPageName(): String = "简单笔记"

    override fun init() {
        setBackgroundColor("#F5F8FF")
        setNavigationColor(Color.WHITE)

        viewBinding.toolbar.setLeftButtonClickListener { finish() }

        adapter.setEmptyLayout(R.layout.layout_empty_easynote)
        adapter.setErrorClick { performRefresh() }
        viewBinding.recyclerView.setLayoutManager(LinearLayoutManager(this))
        viewBinding.recyclerView.setAdapter(adapter)

        adapter.deleteBlock = { item, position ->
            delete(item, position)
        }
        // Passing the row's real id opens the panel in update mode. A note with null content opens
        // an empty panel.
        adapter.editBlock = { item ->
            val noteContent = item.noteContent
            showEditContainer(noteContent ?: "", item.id)
            isUpdate = true
        }


        // The id of -1 opens the panel in add mode, seeded with whatever is already typed in the
        // bottom bar.
        viewBinding.bottomInputBar.setOnExpandClick {
            val str = viewBinding.bottomInputBar.getInputText()
            showEditContainer(str, -1)
            isUpdate = false
        }
        viewBinding.bottomInputBar.setOnSendClick { str ->
            add(str)
        }

        viewBinding.swipeRefreshLayout.setOnRefreshListener { performRefresh() }
        viewBinding.recyclerView.setOnLoadMoreListener { performLoadMore() }


        // The framework marks a view clickable even when the listener is null, so taps on the
        // panel are consumed instead of reaching the list behind it.
        viewBinding.editContainer.setOnClickListener(null)
        // 监听 EditText 内容变化
        viewBinding.editEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Runs after each edit. Empty text dims the send button to 0.3 and shows the
            // placeholder. The toast fires on every change while the length is 500 or more, not
            // just once.
            override fun afterTextChanged(s: Editable) {
                // 显隐底部按钮
                if (s.isEmpty()) {
                    viewBinding.editBtnSend.alpha = 0.3f
                    viewBinding.editItcEditPlaceholder.VISIBLE()
                } else {
                    viewBinding.editBtnSend.alpha = 1f
                    viewBinding.editItcEditPlaceholder.GONE()

                    if (s.length >= 500) {
                        Toasty.show("已到达输入上限")
                    }
                }
            }
        })

        // 根据键盘高度调整编辑区底部间距，并显隐遮罩
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.editWrapper) { view, windowInsets ->
            val imeInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime())
            // imeInsets.bottom 为键盘高度
            // 键盘显示时，设置 bottomMargin 以避开键盘
            val bottomMargin = imeInsets.bottom + 20.dp // 20dp 额外偏移
            (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // For example, a keyboard 800 px tall gives a margin of 800 px plus 20.dp. With
                // the keyboard hidden the inset is 0, so the margin falls back to 20.dp.
                this.bottomMargin = bottomMargin
                // Reassigning layoutParams requests a new layout, so the changed margin takes
                // effect.
                view.layoutParams = this
            }
            // Any positive IME inset counts as the keyboard being shown.
            if (imeInsets.bottom > 0) {
                fadeInMask()
            } else {
                fadeOutMask()
            }
            // 返回 insets 以便系统继续分发
            windowInsets
        }

        performRefresh()
    }

    // 淡入遮罩视图并绑定点击事件
    private fun fadeInMask() {
        // Insets can be dispatched several times while the keyboard is open. This check stops the
        // fade from restarting each time, although the click listener is bound again on every
        // call.
        if (viewBinding.keyboardMask.visibility != View.VISIBLE) {
            viewBinding.keyboardMask.alpha = 0f
            viewBinding.keyboardMask.visibility = View.VISIBLE
            viewBinding.keyboardMask.animate().alpha(1f).setDuration(300).start()
        }
        viewBinding.keyboardMask.setOnClickListenerWithLocalLog {
            KeyboardUtils.hideSoftKeyboard(this, viewBinding.bottomInputBar)
        }
    }

    // 淡出遮罩视图并清除点击事件
    private fun fadeOutMask() {
        if (viewBinding.keyboardMask.visibility == View.VISIBLE) {
            // The mask is only set to GONE once the 300 ms fade ends, so it stays visible while
            // fading out.
            viewBinding.keyboardMask.animate().alpha(0f).setDuration(300).withEndAction {
                viewBinding.keyboardMask.visibility = View.GONE
            }.start()
        }
        viewBinding.keyboardMask.setOnClickListener(null)
    }

    /**
     * Content that is empty or only whitespace is rejected before any request is sent. After a
     * successful add, the list is reloaded from the server rather than the new note being inserted
     * locally.
     */
    private fun add(content: String) {
        if (content.trim().isEmpty()) {
            Toasty.show("请输入内容")
            return
        }

        //埋点
        TalkingDataAnalytics.onEvent(this@EasyNoteActivity, "student_auth_click")

        KeyboardUtils.hideSoftKeyboard(this, viewBinding.bottomInputBar)
        showLoading()
        // The loading dialog is dismissed whatever the result. On failure both inputs keep their
        // text.
        easyNoteViewModel.add(content) { success ->
            dismissLoading()
            if (success) {
                viewBinding.bottomInputBar.clearInputText()
                viewBinding.editEditText.clearFocus()
                viewBinding.editContainer.GONE()
                performRefresh()
            }
        }
    }

    /**
     * Unlike add, no loading dialog is shown. On success the matching item is changed in place, so
     * there is no reload.
     */
    private fun update(id: Int, content: String) {
        if (content.trim().isEmpty()) {
            Toasty.show("请输入内容")
            return
        }
        KeyboardUtils.hideSoftKeyboard(this, viewBinding.bottomInputBar)

        easyNoteViewModel.update(id, content) { success ->
            if (success) {
                viewBinding.editContainer.GONE()
                adapter.listData.forEachIndexed { index, item ->
                    if (item is EasyNoteEntity && item.id == id) {
                        item.noteContent = content
                        adapter.notifyItemChanged(index)
                        // The label refers to the lambda passed to easyNoteViewModel.update, so
                        // this leaves the callback after the first item whose id matches.
                        return@update
                    }
                }
            }
        }
    }

    /**
     * The item is removed by the adapter position captured when its row was clicked.
     */
    private fun delete(item: EasyNoteEntity, position: Int) {
        KeyboardUtils.hideSoftKeyboard(this, viewBinding.bottomInputBar)
        showLoading()
        easyNoteViewModel.delete(item.id) { success ->
            dismissLoading()
            if (success) {
                adapter.removeItem(position)
                // Deleting the last loaded item triggers a reload, so the next server page or the
                // empty layout appears.
                if (adapter.isEmpty) {
                    performRefresh()
                }
            }
        }
    }

    /**
     * On failure the error view is shown only when nothing is displayed, so items already loaded
     * stay visible. The spinner is stopped in both cases.
     */
    private fun performRefresh() {
        easyNoteViewModel.refreshList { success, newList ->
            if (success) {
                newList?.let { adapter.setItems(newList) }
            } else if (adapter.isEmpty) {
                adapter.showError()
            }
            viewBinding.swipeRefreshLayout.isRefreshing = false
        }
    }

    /**
     * A failed page load is ignored and the items already loaded stay as they are.
     */
    private fun performLoadMore() {
        easyNoteViewModel.loadMoreList { success, newList ->
            if (success) {
                newList?.let { adapter.addItems(it) }
            }
            viewBinding.swipeRefreshLayout.isRefreshing = false
        }
    }

    /**
     * Back closes the panel before it can leave the screen. In add mode the draft is copied into
     * the bottom bar, the cursor is put at its end and the keyboard is reopened. In update mode
     * the draft is dropped.
     */
    override fun onBackPressed() {
        if (viewBinding.editContainer.visibility == View.VISIBLE) {
            viewBinding.editContainer.GONE()
            if (!isUpdate) {
                try {
                    val str = viewBinding.editEditText.text.toString()
                    viewBinding.bottomInputBar.getEditText().apply {
                        setText(str)
                        safeSetSelection(str.length)
                        requestFocus()
                    }

                    KeyboardUtils.showSoftKeyboard(
                        this@EasyNoteActivity,
                        viewBinding.bottomInputBar.getEditText()
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return
        }
        super.onBackPressed()
    }

    // 用于编辑状态
    private fun showEditContainer(str: String, id: Int = -1) {
        // Runs on every open, so the listeners below replace the ones from the previous mode.
        viewBinding.editContainer.VISIBLE()

        lifecycleScope.launch {
            // The 100 ms delay gives the panel time to become visible and take focus before the
            // keyboard is requested.
            delay(100)
            KeyboardUtils.showSoftKeyboard(this@EasyNoteActivity, viewBinding.editEditText)
        }

        // In add mode this button closes the panel and moves the draft into the bottom bar without
        // sending it.
        viewBinding.editToolbar.setRightButtonClickListener {
            val content = viewBinding.editEditText.text.toString()
            viewBinding.bottomInputBar.getEditText().apply {
                setText(content)
                safeSetSelection(content.length)
                requestFocus()
            }
            viewBinding.editContainer.GONE()
        }
        viewBinding.editToolbar.setLeftButtonClickListener {
            viewBinding.editContainer.GONE()
            KeyboardUtils.hideSoftKeyboard(this, viewBinding.bottomInputBar)
        }

        viewBinding.editEditText.setText(str)
        viewBinding.editEditText.safeSetSelection(str.length)
        viewBinding.editEditText.requestFocus()
        // An id of -1 means add mode. Any other value edits the note with that id and shows the
        // left button instead of the right.
        if (id != -1) {
            viewBinding.editToolbar.leftButton.VISIBLE()
            viewBinding.editToolbar.rightButton.GONE()
            viewBinding.editBtnSend.text = "修改"
            viewBinding.editBtnSend.setOnSingleClickListener {
                val content = viewBinding.editEditText.text.toString()
                update(id, content)
            }
        } else {
            viewBinding.editToolbar.leftButton.GONE()
            viewBinding.editToolbar.rightButton.VISIBLE()
            viewBinding.editBtnSend.text = "发送"
            viewBinding.editBtnSend.setOnSingleClickListener {
                val content = viewBinding.editEditText.text.toString()
                add(content)
            }
        }
    }
}
