/*
 * Shows the user's saved speakers in a paged list with per-row deletion, plus a switch for the
 * spokesSwitch user setting. init wires the adapter and the load-more listener, then starts the
 * first refresh and the config query. Paging and deletion go through SpeakerListViewModel, whose
 * callbacks edit the adapter. The switch reads and writes its state through LoginUserViewModel as
 * a configKey/configValue pair.
 */
package com.lorretia.app.ui.speaker

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorretia.app.COLOR_ERROR
import com.lorretia.app.R
import com.lorretia.app.base.TCToolbarActivity
import com.lorretia.app.databinding.ActivitySpeakerListBinding
import com.lorretia.app.ext.setOnCheckedChangeListenerWithLocalLog
import com.lorretia.app.ext.setOnLoadMoreListener
import com.lorretia.app.http.entity.AudioSpeakerEntity
import com.lorretia.app.ui.login.LoginUserViewModel
import com.lorretia.app.view.CustomDialog
import com.lorretia.app.view.Toasty
import com.google.gson.JsonObject

class SpeakerListActivity : TCToolbarActivity<ActivitySpeakerListBinding>() {

    private val viewModel: SpeakerListViewModel by viewModels()
    private val loginUserViewModel: LoginUserViewModel by viewModels()
    /**
     * Assigned in init, before any list or delete callback can reach it.
     */
    lateinit var adapter: SpeakerListAdapter

    override fun getPageName(): String = "说话人管理页面"

    override fun getToolbarTitle(): String = "常用说话人"

    override fun inflateViewBinding(): ActivitySpeakerListBinding {
        return ActivitySpeakerListBinding.inflate(layoutInflater)
    }

    override fun init() {
        viewBinding.recyclerView.setLayoutManager(LinearLayoutManager(this))
        adapter = SpeakerListAdapter()
        adapter.deleteClick = { entity, pos ->
            performDelete(entity, pos)
        }
        adapter.setEmptyLayout(R.layout.layout_empty_speaker_list)
        viewBinding.recyclerView.adapter = adapter
        adapter.showLoading()
        viewBinding.recyclerView.setOnLoadMoreListener {
            performLoadMore()
        }
        adapter.showLoading()
        // The list refresh and the config query run independently; neither waits for the other.
        performRefresh()
        userConfigQry()
    }

    /**
     * The request is sent only from the confirm button, and the row leaves the adapter only when
     * the callback reports success, so a failed delete leaves the list as it was.
     */
    private fun performDelete(entity: AudioSpeakerEntity, pos: Int) {
        CustomDialog(this).setDialogTitle("删除已记录的说话人？")
            .setDialogMessage("删除后不可恢复")
            .setConfirmButtonBackground(R.drawable.abc_bg_button_delete)
            .setConfirmButtonTextColor(COLOR_ERROR)
            .setConfirmButton("确定删除") {
                it.dismiss()
                viewModel.deleteSpeaker(entity.id) {
                    if (it) {
                        Toasty.show("删除成功")
                        // The row is looked up again when the request returns, since pos may be
                        // stale after earlier removals.
                        val index = adapter.listData.indexOfFirst { item -> item.id == entity.id }
                        if (index >= 0) {
                            adapter.listData.removeAt(index)
                            adapter.notifyItemRemoved(index)
                        }
                        // If that removal emptied the list, the list is reloaded from the first
                        // page.
                        if (adapter.isEmpty) {
                            performRefresh()
                        }
                    }
                }
            }.show()
    }


    private fun performLoadMore() {
        // Appends the next page; a null data result adds nothing, and ok is not read.
        viewModel.loadMore { ok, data ->
            data?.let {
                adapter.addItems(data)
            }
        }
    }

    private fun performRefresh() {
        // Replaces all rows with the fresh result; on null data the current rows stay.
        viewModel.refreshSpeakerList { ok, data ->
            data?.let {
                adapter.setItems(data)
            }
        }
    }

    private fun userConfigQry() {
        loginUserViewModel.userConfigQry { success, list ->
            if (success) {
                // Only an explicit "off" turns the switch off: a missing spokesSwitch entry or any
                // other value, e.g. "on", leaves it checked.
                val off = list.firstOrNull() { it.configKey == "spokesSwitch" }?.configValue == "off"
                viewBinding.switchAi.setChecked(!off)
            }
            // The listener is attached after setChecked, so restoring the stored state does not
            // echo back through userConfigOpt; it is attached even when the query fails.
            viewBinding.switchAi.setOnCheckedChangeListenerWithLocalLog { _, isChecked ->
                userConfigOpt(isChecked)
            }
        }
    }

    private fun userConfigOpt(isChecked: Boolean) {
        val on = if (isChecked) "on" else "off"
        // Sends a one-element array with the spokesSwitch pair, e.g. unchecking sends configValue
        // "off"; the result callback is empty.
        val jsonObject = JsonObject().apply {
            addProperty("configKey", "spokesSwitch")
            addProperty("configValue", on)
        }
        loginUserViewModel.userConfigOpt(arrayOf(jsonObject)) { _, _ ->

        }
    }
}
