/*
 * Shows one page of the language picker: a RecyclerView whose rows come from the recent list,
 * COMMON_LANGUAGE_LIST or DIALECT_LANGUAGE_LIST, chosen by the page position given to newInstance.
 * The current language is handed to the adapter so its row is marked. Row taps reach the
 * fragment's owner through onLanguageChanged.
 */
package com.lorretia.app.ui.audio.language

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.base.TCBaseFragment
import com.lorretia.app.databinding.FragmentAsrLangSelectBinding
import com.lorretia.app.dp2px

class AsrLangSelectFragment : TCBaseFragment<FragmentAsrLangSelectBinding>() {

    /**
     * Set by the owner and invoked with the tapped language after the adapter has saved it to the
     * recent list.
     */
    var onLanguageChanged: ((AsrLangData) -> Unit)? = null

    private var position: Int = 0
    private var currentLang: AsrLangData = COMMON_LANGUAGE_LIST[0]
    private val listAdapter = AsrLangSelectListAdapter()

    companion object {
        // position and currentLang are set as plain fields on the new instance, and init and
        // loadData read them from there.
        fun newInstance(position: Int, currentLang: AsrLangData): AsrLangSelectFragment {
            return AsrLangSelectFragment().apply {
                this.position = position
                this.currentLang = currentLang
            }
        }

    }


    override fun init() {

        bindingOrNull?.run {
            recyclerView.layoutManager = LinearLayoutManager(context)
            // 只加顶部间距（第一个元素上方不加）
            recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                private val spacingPx = dp2px(10f)

                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    val position = parent.getChildAdapterPosition(view)
                    // Only rows after the first get a 10dp gap above them, so the list starts
                    // flush with the top.
                    if (position == 0) {
                        outRect.top = 0
                    } else {
                        outRect.top = spacingPx
                    }
                }
            })
            recyclerView.adapter = listAdapter
        }

        listAdapter.selectLang = currentLang
        listAdapter.onLanguageChanged = { item ->
            onLanguageChanged?.invoke(item)
        }
    }

    override fun loadData() {
        // Page 0 shows the recent list, 1 the common list and 2 the dialects; any other position
        // sets no items.
        when (position) {
            0 -> listAdapter.setItems(AsrLangDataManager.loadRecentList(context!!))
            1 -> listAdapter.setItems(COMMON_LANGUAGE_LIST)
            2 -> listAdapter.setItems(DIALECT_LANGUAGE_LIST)
        }
    }

    override fun inflateViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentAsrLangSelectBinding {
        return FragmentAsrLangSelectBinding.inflate(inflater)
    }



}
