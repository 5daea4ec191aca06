/*
 * Loads a paged speaker list over HTTP and deletes speakers, reporting each outcome through a
 * callback. A refresh requests page 1 and loadMore requests the page after the last one loaded.
 * Both go through one private loader that shares three fields: isRequesting blocks overlapping
 * loadMore calls, pageNum remembers the last loaded page, and latestRequestId lets only the newest
 * response change that state.
 */
package com.lorretia.app.ui.speaker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorretia.app.http.entity.AudioSpeakerEntity
import com.lorretia.app.http.kAudioApi
import com.lorretia.app.http.loadHttp

class SpeakerListViewModel : ViewModel() {
    private var isRequesting = false
    private var pageNum = 1
    /**
     * Bumped once per started request; a response whose captured id no longer matches is treated
     * as stale.
     */
    private var latestRequestId = 0

    companion object {
        const val PAGE_SIZE = 20
    }

    private fun geSpeakerList(
        page: Int,
        callback: (Boolean, List<AudioSpeakerEntity>?) -> Unit
    ) {
        // A loadMore made while a request is in flight is dropped and its callback is never invoked;
        // a refresh goes ahead and supersedes the pending request.
        if (isRequesting && page != 1) return

        isRequesting = true
        // Example: loadMore for page 3 takes id 4, then a refresh takes id 5; when page 3 answers,
        // 4 != 5, so the caller gets (false, null) and pageNum stays put.
        val requestId = ++latestRequestId

        val params = HashMap<String, Any>()
        params["pageNum"] = page
        params["pageSize"] = PAGE_SIZE

        loadHttp(
            this.viewModelScope,
            {
                kAudioApi.speakerList(params)
            },
            {
                if (requestId != latestRequestId) {
                    callback(false, null)
                } else {
                    isRequesting = false
                    // pageNum only advances on the newest successful response, so a failed
                    // loadMore retries the same page next time.
                    pageNum = page
                    callback(true, it?.list)
                }
            },
            { _, _ ->
                if (requestId == latestRequestId) isRequesting = false
                callback(false, null)
            }
        )
    }

    fun deleteSpeaker(spokesId: Int, callback: (Boolean) -> Unit) {
        val params = HashMap<String, Any>()
        params["spokesId"] = spokesId

        loadHttp(this.viewModelScope, {
            kAudioApi.deleteSpeaker(params)
        }, {
                callback(true)
            }, { _, _ ->
                callback(false)
            })
    }

    fun refreshSpeakerList(callback: (Boolean, List<AudioSpeakerEntity>?) -> Unit) {
        geSpeakerList(1, callback)
    }

    fun loadMore(callback: (Boolean, List<AudioSpeakerEntity>?) -> Unit) {
        geSpeakerList(pageNum + 1, callback)
    }
}
