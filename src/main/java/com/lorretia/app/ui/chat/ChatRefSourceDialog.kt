/*
 * Shows the sources cited by a chat answer, either as a full-window dialog holding a scrolling
 * list of numbered rows or as a bottom sheet for a single web reference. Each public entry point
 * checks its input first, then passes a row count, a row-text function and a row-click action to
 * the shared list builder. The builder sizes the list, wires the adapter, and dismisses the dialog
 * when the user taps outside the card. A row click either hands a document id back to the caller
 * or opens a URL in WebViewActivity, and the dialog closes only when that row has a usable target.
 */
package com.lorretia.app.ui.chat

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.R
import com.lorretia.app.databinding.ChatRefSourceSheetBinding
import com.lorretia.app.ext.setOnClickListenerWithLocalLog
import com.lorretia.app.http.entity.ChatKnowledgeRef
import com.lorretia.app.http.entity.ChatReference
import com.lorretia.app.ui.web.WebViewActivity
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * 引用来源小弹窗（半透明卡片列表），
 * 用于「引用文档」「引用知识库」「联网搜索」来源展示。
 */
object ChatRefSourceDialog {

    /**
     * 通用半透明卡片列表弹窗：N 行，每行点击执行 [onRowClick]。
     * 行数大于 8 时高度上限 8 行，可滚动；点击遮罩关闭。
     */
    private fun showOverlayList(
        context: Context,
        count: Int,
        rowText: (Int) -> String,
        onRowClick: (Dialog, Int) -> Unit,
    ) {
        val dialog = Dialog(context, R.style.ChatRefOverlayTheme)
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        val view = LayoutInflater.from(context).inflate(R.layout.chat_ref_overlay, null, false)
        val list = view.findViewById<RecyclerView>(R.id.chatRefOverlayList)
        // The list gets a fixed height of 36dp per row converted to pixels. For example, 3 rows at
        // density 2.0 give 72 × 3 = 216px, while 12 rows are capped at 8 rows (576px) and the rest
        // scroll. A count of 0 would give zero height, which is why the public callers return
        // early on empty input.
        val rowHeightPx = (36f * context.resources.displayMetrics.density).toInt()
        val visibleRows = minOf(count, 8)
        list.layoutParams = list.layoutParams.apply { height = rowHeightPx * visibleRows }
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount(): Int = count

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val row = LayoutInflater.from(context).inflate(R.layout.chat_ref_overlay_row, parent, false)
                return object : RecyclerView.ViewHolder(row) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // This cast requires the row layout's root view to be a TextView; any other root
                // throws ClassCastException here.
                val tv = holder.itemView as TextView
                tv.text = rowText(position)
                // The listener is set again on every bind, so a recycled row always reports its
                // current position rather than the one it was first created for.
                tv.setOnClickListenerWithLocalLog { onRowClick(dialog, position) }
            }
        }
        // Tapping the root view, the area around the card, closes the dialog.
        view.setOnClickListenerWithLocalLog { dialog.dismiss() }
        // The card wrapper consumes its own taps, so taps inside the card that hit no row do not
        // fall through to the root and close the dialog.
        view.findViewById<View>(R.id.chatRefOverlayCardWrapper).setOnClickListenerWithLocalLog { /* 吞点击 */ }
        dialog.setContentView(view)
        dialog.show()
    }

    /** 「引用文档」：1 行，点击后回调 [onOpen] 并关闭弹窗。 */
    fun showDocRef(
        context: Context,
        docId: Int,
        docName: String,
        onOpen: (Int) -> Unit,
    ) {
        // A zero or negative id shows nothing at all, so the callback is never given an unusable
        // id.
        if (docId <= 0) return
        val label = docName.takeIf { it.isNotBlank() } ?: "录音文档"
        showOverlayList(
            context = context,
            count = 1,
            rowText = { "1、$label" },
            onRowClick = { dialog, _ ->
                onOpen(docId)
                dialog.dismiss()
            },
        )
    }

    /** 「引用知识库」：N 行，点击有效文档时回调 [onOpen] 并关闭弹窗。 */
    fun showKnowledgeList(
        context: Context,
        refs: List<ChatKnowledgeRef>,
        onOpen: (Int) -> Unit,
    ) {
        if (refs.isEmpty()) return
        showOverlayList(
            context = context,
            count = refs.size,
            rowText = { i ->
                val name = refs[i].docName?.takeIf { it.isNotBlank() } ?: "知识文档"
                "${i + 1}、$name"
            },
            onRowClick = { dialog, i ->
                val id = refs[i].docId ?: 0
                if (id > 0) {
                    onOpen(id)
                    dialog.dismiss()
                }
            },
        )
    }

    /** 单个联网来源：底部弹窗展示，有链接时可跳转 WebView。 */
    fun showReference(context: Context, ref: ChatReference) {
        val dialog = BottomSheetDialog(context)
        val sheet = ChatRefSourceSheetBinding.inflate(LayoutInflater.from(context))
        // A blank label falls back to the title from the string resources.
        val label = ref.displayLabel.ifBlank { context.getString(R.string.chat_ref_sheet_title) }
        sheet.chatRefSheetTitle.text = label
        // This falls back when url is null or blank, matching the jump button below.
        sheet.chatRefSheetText.text = ref.url?.takeIf { it.isNotBlank() } ?: ref.site_name ?: "(无内容)"
        sheet.chatRefSheetJump.text = context.getString(R.string.chat_ref_sheet_open)

        // This uses the same null-or-blank test as the text above, so the jump button appears only
        // when a real URL exists.
        val targetUrl = ref.url?.takeIf { it.isNotBlank() }
        if (targetUrl == null) {
            sheet.chatRefSheetJump.visibility = View.GONE
        } else {
            sheet.chatRefSheetJump.setOnClickListenerWithLocalLog {
                val title = ref.displayLabel.ifBlank { "网页引用" }
                WebViewActivity.open(context, title, targetUrl)
                dialog.dismiss()
            }
        }

        dialog.setContentView(sheet.root)
        dialog.show()
    }

    /** 联网搜索引用：N 行，每行点击跳转 WebView。 */
    fun showReferenceList(context: Context, refs: List<ChatReference>) {
        if (refs.isEmpty()) return
        // A single reference skips the list and goes straight to the bottom sheet.
        if (refs.size == 1) {
            showReference(context, refs[0])
            return
        }
        showOverlayList(
            context = context,
            count = refs.size,
            rowText = { i ->
                val ref = refs[i]
                val label = ref.displayLabel.ifBlank { "网页引用" }
                "${i + 1}、$label"
            },
            onRowClick = { dialog, i ->
                val ref = refs[i]
                val targetUrl = ref.url?.takeIf { it.isNotBlank() }
                if (targetUrl != null) {
                    val title = ref.displayLabel.ifBlank { "网页引用" }
                    WebViewActivity.open(context, title, targetUrl)
                    dialog.dismiss()
                }
            },
        )
    }
}
