package com.lorretia.app.ui.importv3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorretia.app.http.entity.ShareLinkQryEntity
import com.lorretia.app.http.kAudioApi
import com.lorretia.app.http.loadHttp

class ImportAudioViewModel : ViewModel() {

    /**
     * 提交网络链接，成功时回调任务 id
     */
    fun sharelinkAdd(shareLink: String, callback: (Boolean, String?) -> Unit) {
        viewModelScope.loadHttp({
            kAudioApi.sharelinkAdd(mapOf("shareLink" to shareLink))
        }, { taskId ->
            callback(!taskId.isNullOrEmpty(), taskId)
        }, { _, _ ->
            callback(false, null)
        })
    }

    /**
     * 查询链接提取任务
     */
    fun sharelinkQry(taskId: String, callback: (Boolean, ShareLinkQryEntity) -> Unit) {
        viewModelScope.loadHttp({
            kAudioApi.sharelinkQry(mapOf("taskId" to taskId))
        }, { result ->
            if (result != null) callback(true, result) else callback(false, ShareLinkQryEntity(taskId))
        }, { _, _ ->
            callback(false, ShareLinkQryEntity(taskId))
        }, showErrorToast = false)
    }
}
