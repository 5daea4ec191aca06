/*
 * Top bar of the audio detail screen that switches between a back/share/more bar and an AI search
 * bar stacked in one frame. enterSearchMode opens search only when detailEntity's state is
 * "success": it slides the back bar up and the search bar in, then shows the keyboard. The search
 * cancel button reverses this and clears the text. The host reads the views directly and learns of
 * changes through onSearchModeChanged and onCancelSearchListener.
 */
package com.lorretia.app.ui.detail.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lorretia.app.databinding.AudioDetailNavBarBinding
import com.lorretia.app.ext.INVISIBLE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.expandTouchArea
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.AudioDetailEntity
import com.lorretia.app.utils.KeyboardUtils
import com.lorretia.app.view.Toasty

class AudioDetailNavBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: AudioDetailNavBarBinding = AudioDetailNavBarBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Must be set before enterSearchMode; while it is null, search is refused with a toast.
     */
    var detailEntity: AudioDetailEntity? = null

    // region 返回栏
    private val backBar: View get() = binding.backBar
    val backButton: ImageView get() = binding.backButton
    val shareButton: ImageView get() = binding.shareButton
    val moreButton: ImageView get() = binding.moreButton
    val titleLabel: TextView get() = binding.tvNavTitle
    // endregion

    //region AI搜索栏
    private val searchBar: View get() = binding.searchBar
    val editText: EditText get() = binding.editSearch
    val cancelSearchButton: TextView get() = binding.tvCancelSearch
    private val clearButton: ImageView get() = binding.clearButton
    //endregion

    // 点击了搜索栏取消按钮的回调
    var onCancelSearchListener: (() -> Unit)? = null

    // 搜索栏是否启用状态变化的回调
    var onSearchModeChanged: ((Boolean) -> Unit)? = null

    init {

        //region  搜索栏相关
        clearButton.INVISIBLE()
        // Clear button visibility follows whether the field holds any text, which matches its
        // hidden start state for the empty field.
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    clearButton.INVISIBLE()
                } else {
                    clearButton.VISIBLE()
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        // 清除搜索字符的按钮
        clearButton.setOnSingleClickListener {
            editText.text.clear()
            editText.requestFocus()
            // The keyboard is shown 200 ms after the focus request.
            postDelayed({
                KeyboardUtils.showSoftKeyboard(context, editText)
            }, 200)
        }
        // Enlarges the clear button's tap area by 8dp on top, right and bottom, leaving the left
        // side unchanged.
        clearButton.expandTouchArea(left = 0, top = 8.dp, right = 8.dp, bottom = 8.dp)
        // 搜索栏取消按钮
        cancelSearchButton.setOnSingleClickListener {
            // Both callbacks fire before the text is cleared, so they still see the old query in
            // editText.
            onSearchModeChanged?.invoke(false)
            onCancelSearchListener?.invoke()
            editText.setText("")
            // Visibility switches at once, then hideSearchBar animates both translations back to
            // the back-bar layout.
            searchBar.INVISIBLE()
            backBar.VISIBLE()
            hideSearchBar()
        }
        //endregion

        backBar.VISIBLE()
        searchBar.INVISIBLE()
    }

    // 执行隐藏搜索框并显示返回栏
    private fun hideSearchBar() {
        backBar.animate().translationY(0f).start()
        // Moves the search bar up by this view's full height; before layout measuredHeight is
        // zero, so no offset applies.
        searchBar.animate().translationY(-measuredHeight * 1f).start()
        KeyboardUtils.hideSoftKeyboard(context, editText)
    }

    /**
     * 隐藏返回栏、分享栏；
     * 显示搜索栏
     */
    private fun showSearchBar() {
        backBar.animate().translationY(-measuredHeight * 1f).start()
        searchBar.animate().translationY(0f).start()
        postDelayed({
            KeyboardUtils.showSoftKeyboard(context, editText)
        }, 200)
    }

    /**
     * 开启搜索栏AI搜索功能
     */
    fun enterSearchMode() {
        // Any other state, including a null entity, only shows the toast and leaves both bars
        // unchanged.
        if (this.detailEntity?.state == "success") {
            onSearchModeChanged?.invoke(true)
            searchBar.VISIBLE()
            backBar.INVISIBLE()
            // Sets the start position above the bar so the animation runs from -measuredHeight to
            // 0.
            searchBar.translationY = -measuredHeight * 1f
            showSearchBar()
        } else {
            Toasty.show("精准转写完成后可用")
            return
        }
    }
}
