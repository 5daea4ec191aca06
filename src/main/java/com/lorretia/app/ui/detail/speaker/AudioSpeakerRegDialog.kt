/*
 * Lists recognized speakers with playable clips and editable names, and on confirm reports only
 * renamed speakers. setListData keeps copies of the incoming items as a baseline while the adapter
 * shows the items themselves, and the confirm button compares the two lists by position. The title
 * depends on both the display mode and the baseline's size, so it is refreshed whenever either is
 * set. Closing the dialog also releases the shared player.
 */
package com.lorretia.app.ui.detail.speaker

import android.app.Activity
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.R
import com.lorretia.app.ext.dp
import com.lorretia.app.view.CustomDialog

/** 录音详情 - 已识别的说话人弹窗 */
class AudioSpeakerRegDialog(activity: Activity, val audioUrl: String) : CustomDialog(activity) {
    private val customRoot = LayoutInflater.from(activity).inflate(R.layout.dialog_audio_speaker_reg_content, null)
    private val titleTextView = customRoot.findViewById<TextView>(R.id.dialog_title)
    private val recyclerView = customRoot.findViewById<RecyclerView>(R.id.recyclerView)
    private val adapter = AudioSpeakerRegAdapter(activity, audioUrl)
    private var confirmClickListener: ((AudioSpeakerRegDialog, List<AudioSpeakerRegData>) -> Unit)? = null
    private var originList: List<AudioSpeakerRegData> = arrayListOf()
    private var titleIsRegAll = true

    init {
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Adds a 24dp gap above every row except the first.
                outRect.top = if (parent.getChildAdapterPosition(view) == 0) 0 else 24.dp
            }
        })
        setCustomView(customRoot)
        setSingleButton("确定") {
            val result = findChangedItems(originList, adapter.listData as List<AudioSpeakerRegData>)
            // With no listener, the button just closes the dialog. Otherwise closing is left to
            // the listener, which receives this dialog and the changed items.
            if (confirmClickListener == null) {
                it.dismiss()
                return@setSingleButton
            }
            confirmClickListener?.invoke(this, result)
        }
    }

    private fun findChangedItems(
        originalList: List<AudioSpeakerRegData>,
        newList: List<AudioSpeakerRegData>
    ): List<AudioSpeakerRegData> {
        // Items are paired by index, so lists of different length report no changes at all.
        if (originalList.size != newList.size) return emptyList()

        return originalList.zip(newList) { original, modified ->
            if (modified.userName.isNotEmpty() && original.userName != modified.userName) {
                modified.copy()
            }
            else {
                null
            }
        }.filterNotNull()
    }

    /** 动态更新主标题 */
    private fun refreshTitle() {
        titleTextView.text = if (titleIsRegAll) "已识别所有说话人"
        else "检测到有 ${originList.size} 个说话人\n完善说话人姓名可提升总结准确度"
    }

    override fun dismiss() {
        super.dismiss()
        AudioSpeakerRegPlayer.release()
    }

    fun setConfirmButton(listener: (AudioSpeakerRegDialog, selectedChannels: List<AudioSpeakerRegData>) -> Unit): AudioSpeakerRegDialog {
        this.confirmClickListener = listener
        return this
    }

    /** 设置说话人列表 */
    fun setListData(list: List<AudioSpeakerRegData>): AudioSpeakerRegDialog {
        // Copies keep the baseline unchanged if the listed items are later edited in place.
        this.originList = list.map { it.copy() }
        adapter.setItems(list)
        refreshTitle()
        return this
    }

    /** 设置展示模式，是否识别全部说话人 */
    fun setTitleSpan(isRegAll: Boolean): AudioSpeakerRegDialog {
        this.titleIsRegAll = isRegAll
        refreshTitle()
        return this
    }
}
