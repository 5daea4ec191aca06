/*
 * Sends the audio-history requests: paged listing, either filtered by hjType or routed by source
 * type, plus search, delete, rename, favorite, unfavorite and restore. Each result goes to the
 * caller's callback as a success flag plus an optional list. The paged loaders share pageNum and
 * isRequesting. While one paged load is in flight, any other paged load gets callback(false,
 * null). pageNum moves to the requested page only on success, so a loadMore that fails retries the
 * same page. Search keeps its own job and leaves the paging state alone.
 */
package com.lorretia.app.ui.record

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorretia.app.http.entity.AudioDetailEntity
import com.lorretia.app.http.kAudioApi
import com.lorretia.app.http.loadHttp
import kotlinx.coroutines.Job

/**
 * 音频历史 ViewModel
 *
 * 封装音频列表的分页加载、搜索等操作
 */
class AudioHistoryViewModel : ViewModel() {

    companion object {
        const val PAGE_SIZE = 20

        // 源类型常量
        const val SOURCE_TYPE_ALL = 0
        const val SOURCE_TYPE_REALTIME = 1
        const val SOURCE_TYPE_IMPORT = 2
        const val SOURCE_TYPE_FAVORITE = 3
        const val SOURCE_TYPE_DELETED = 4
        const val SOURCE_TYPE_SHARED = 5
    }

    /**
     * Last page loaded successfully, shared by the normal, favorite and deleted lists. It starts
     * at 1, so a loadMore before any refresh asks for page 2.
     */
    private var pageNum = 1
    /**
     * Set before each paged request and cleared in both its success and failure handlers.
     */
    private var isRequesting = false
    /**
     * Holds only the most recent search so the next query can cancel it.
     */
    private var searchJob: Job? = null

    /**
     * 刷新列表（请求第一页）
     * @param hjType 录音类型过滤，为空时不过滤
     */
    fun refreshAudioList(hjType: String = "", callback: (success: Boolean, list: List<AudioDetailEntity>?) -> Unit) {
        getAudioList(1, hjType, callback)
    }

    /**
     * 加载下一页
     * @param hjType 录音类型过滤，为空时不过滤
     */
    fun loadMore(hjType: String = "", callback: (success: Boolean, list: List<AudioDetailEntity>?) -> Unit) {
        // For example, after page 3 has loaded this asks for page 4; pageNum becomes 4 only when
        // that response succeeds.
        getAudioList(pageNum + 1, hjType, callback)
    }

    /**
     * 搜索音频
     */
    fun searchAudioList(recordingName: String, callback: (success: Boolean, list: List<AudioDetailEntity>?) -> Unit) {
        // Cancelling the earlier search keeps an older query's reply from reaching the callback
        // after a newer query has started.
        searchJob?.cancel()
        // Search sends no pageNum and asks for a fixed 50 items, so it has no load-more path.
        val params = hashMapOf<String, Any>(
            "recordingName" to recordingName,
            "pageSize" to 50
        )
        searchJob = viewModelScope.loadHttp({
            kAudioApi.audioList(params)
        }, {
            callback(true, it?.list)
        }, { _, _ ->
            callback(false, null)
        })
    }

    /**
     * 删除音频
     */
    fun deleteAudio(id: Int, callback: (success: Boolean) -> Unit) {
        // A single id is wrapped in a list so it goes through the same batch delete request.
        deleteAudio(listOf(id), callback)
    }

    fun deleteAudio(idList: List<Int>, callback: (success: Boolean) -> Unit) {
        val params = hashMapOf<String, Any>("idList" to idList)
        viewModelScope.loadHttp({
            kAudioApi.audioDelete(params)
        }, {
            callback(true)
        }, { _, _ ->
            callback(false)
        })
    }

    /**
     * 更新音频名称
     */
    fun updateAudio(id: Int, recordingName: String, callback: (success: Boolean) -> Unit) {
        val params = hashMapOf<String, Any>(
            "id" to id,
            "recordingName" to recordingName
        )
        viewModelScope.loadHttp({
            kAudioApi.audioUpdate(params)
        }, {
            callback(true)
        }, { _, _ ->
            callback(false)
        })
    }

    /**
     * 收藏音频
     */
    fun favoriteAudio(id: Int, callback: (success: Boolean) -> Unit) {
        val params = hashMapOf<String, Any>("recordingId" to id)
        viewModelScope.loadHttp({
            kAudioApi.audioFavorite(params)
        }, {
            callback(true)
        }, { _, _ ->
            callback(false)
        })
    }

    /**
     * 取消收藏音频
     */
    fun unfavoriteAudio(id: Int, callback: (success: Boolean) -> Unit) {
        val params = hashMapOf<String, Any>("recordingId" to id)
        viewModelScope.loadHttp({
            kAudioApi.audioUnfavorite(params)
        }, {
            callback(true)
        }, { _, _ ->
            callback(false)
        })
    }

    /**
     * 按源类型刷新列表
     * @param sourceType 源类型: 1=实时录音, 2=导入, 3=收藏, 4=已删除, 5=共享
     */
    fun refreshBySourceType(
        sourceType: Int,
        hjType: String = "",
        callback: (success: Boolean, list: List<AudioDetailEntity>?) -> Unit
    ) {
        // The page number is reset to 1 whatever the source type.
        getAudioListBySource(1, sourceType, hjType, callback)
    }

    /**
     * 按源类型加载下一页
     */
    fun loadMoreBySourceType(
        sourceType: Int,
        hjType: String = "",
        callback: (success: Boolean, list: List<AudioDetailEntity>?) -> Unit
    ) {
        // pageNum is shared across source types, so after switching sourceType the first call must
        // be refreshBySourceType; otherwise this continues from the previous list's page.
        getAudioListBySource(pageNum + 1, sourceType, hjType, callback)
    }

    /**
     * 恢复已删除的音频
     */
    fun restoreDeletedAudio(id: Int, callback: (success: Boolean) -> Unit) {
        // Restore reuses the idList shape of delete, with exactly one id.
        val params = hashMapOf<String, Any>("idList" to listOf(id))
        viewModelScope.loadHttp({
            kAudioApi.audioDeletedRestore(params)
        }, {
            callback(true)
        }, { _, _ ->
            callback(false)
        })
    }

    private fun getAudioList(
        pageNumber: Int,
        hjType: String,
        callback: (success: Boolean, list: List<AudioDetailEntity>?) -> Unit
    ) {
        // A refresh issued while a loadMore is running is refused, not queued, and the caller
        // cannot tell this apart from a network failure.
        if (isRequesting) {
            callback(false, null)
            return
        }
        isRequesting = true

        val params = hashMapOf<String, Any>(
            "pageNum" to pageNumber,
            "pageSize" to PAGE_SIZE
        )
        // An empty hjType is left out of the request entirely rather than sent as an empty value.
        if (hjType.isNotEmpty()) params["hjType"] = hjType

        viewModelScope.loadHttp({
            kAudioApi.audioList(params)
        }, {
            isRequesting = false
            // The page is committed only here, after a successful response.
            pageNum = pageNumber
            callback(true, it?.list)
        }, { _, _ ->
            isRequesting = false
            callback(false, null)
        }, false)
    }

    private fun getAudioListBySource(
        pageNumber: Int,
        sourceType: Int,
        hjType: String,
        callback: (success: Boolean, list: List<AudioDetailEntity>?) -> Unit
    ) {
        // SOURCE_TYPE_ALL, REALTIME, IMPORT, SHARED and any unknown value all fall through to
        // else, and sourceType itself is never sent. For example, sourceType 5 with an empty
        // hjType issues the same request as refreshAudioList().
        when (sourceType) {
            SOURCE_TYPE_FAVORITE -> {
                // 收藏：使用专用收藏列表接口
                requestFavoriteList(pageNumber, callback)
            }
            SOURCE_TYPE_DELETED -> {
                // 已删除：使用回收站接口
                requestDeletedList(pageNumber, callback)
            }
            else -> {
                // 其余类型：均通过音频列表接口，叠加 hjType
                getAudioList(pageNumber, hjType, callback)
            }
        }
    }

    private fun requestFavoriteList(pageNumber: Int, callback: (success: Boolean, list: List<AudioDetailEntity>?) -> Unit) {
        if (isRequesting) {
            callback(false, null)
            return
        }
        isRequesting = true

        val params = hashMapOf<String, Any>(
            "pageNum" to pageNumber,
            "pageSize" to PAGE_SIZE
        )
        viewModelScope.loadHttp({
            kAudioApi.audioFavoriteList(params)
        }, {
            isRequesting = false
            pageNum = pageNumber
            // 标记所有项为已收藏
            it?.list?.forEach { item -> item.isFavorite = true }
            callback(true, it?.list)
        }, { _, _ ->
            isRequesting = false
            callback(false, null)
        }, false)
    }

    private fun requestDeletedList(pageNumber: Int, callback: (success: Boolean, list: List<AudioDetailEntity>?) -> Unit) {
        if (isRequesting) {
            callback(false, null)
            return
        }
        isRequesting = true

        val params = hashMapOf<String, Any>(
            "pageNum" to pageNumber,
            "pageSize" to PAGE_SIZE
        )
        viewModelScope.loadHttp({
            kAudioApi.audioDeletedList(params)
        }, {
            isRequesting = false
            pageNum = pageNumber
            callback(true, it?.list)
        }, { _, _ ->
            isRequesting = false
            callback(false, null)
        }, false)
    }
}
