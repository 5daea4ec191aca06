/*
 * Runs a search over audio history from a text field. The top bar's search key hides the keyboard
 * and hands the typed text to performSearch. For blank text, performSearch resets the list adapter
 * to idle. Otherwise it shows loading and asks AudioHistoryViewModel for matches, whose results
 * fill the adapter. The adapter is assigned in init, so performSearch depends on init having run
 * first. The keyboard is shown on every resume and hidden on every pause.
 */
package com.lorretia.app.ui.search

import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorretia.app.R
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivitySearchAudioBinding
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.ui.record.AudioHistoryViewModel
import com.lorretia.app.utils.KeyboardUtils

class AudioSearchActivity: TCBaseActivity<ActivitySearchAudioBinding>() {

    private val viewModel: AudioHistoryViewModel by viewModels()
    private lateinit var adapter: AudioSearchListAdapter

    override fun getPageName(): String = "搜索页面"

    override fun init() {
        viewBinding.topBar.cancelButton.setOnSingleClickListener {
            finish()
        }
        viewBinding.topBar.editText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftKeyboard(v.context, v)
                performSearch(v.text.toString())
            }
            // Returning false marks the action as not consumed, so the default editor handling
            // still runs after the search.
            false
        }
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = AudioSearchListAdapter()
        adapter.setEmptyLayout(R.layout.layout_empty_search)
        viewBinding.recyclerView.adapter = adapter
    }

    override fun onPause() {
        super.onPause()
        KeyboardUtils.hideSoftKeyboard(this, viewBinding.root)
    }

    override fun onResume() {
        super.onResume()
        KeyboardUtils.showSoftKeyboard(this, viewBinding.topBar.editText)
    }

    fun performSearch(text: String) {
        // Whitespace-only input such as "   " counts as blank, so it clears the list instead of
        // querying.
        if (text.trim().isBlank()) {
            adapter.resetToIdle()
            return
        }
        adapter.showLoading()
        // The first callback argument is ignored, and a null list is passed on as an empty one so
        // setItems never receives null.
        viewModel.searchAudioList(text) { _, list ->
            adapter.setItems(list ?: mutableListOf())
        }

    }

    override fun inflateViewBinding(): ActivitySearchAudioBinding {
        return ActivitySearchAudioBinding.inflate(layoutInflater)
    }

}
