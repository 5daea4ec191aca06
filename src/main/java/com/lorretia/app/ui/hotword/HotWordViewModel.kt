/*
 * Wraps the hot word endpoints of kHotWordApi, running each request through loadHttp with
 * viewModelScope. Every method builds a parameter map, then hands loadHttp a request lambda, a
 * success lambda and an error lambda. Most methods report the outcome through a callback. No state
 * is kept between calls.
 */
package com.lorretia.app.ui.hotword

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorretia.app.http.entity.HotWordEntity
import com.lorretia.app.http.kHotWordApi
import com.lorretia.app.http.loadHttp

class HotWordViewModel : ViewModel() {

    fun getHotWordList(callback: (List<HotWordEntity>?, String?) -> Unit) {
        loadHttp(viewModelScope, {
            kHotWordApi.hotWordList()
        }, {
            // A null list marks failure; the message argument is passed in both branches.
            callback(it, "")
        }, { _, errorMsg ->
            callback(null, errorMsg)
        }, false)
    }

    fun addHotWord(hotWords: String, callback: (Boolean) -> Unit) {
        // The hot word text is sent unchanged under the single key hotWords.
        val params = hashMapOf<String, Any?>(
            "hotWords" to hotWords,
        )
        loadHttp(viewModelScope, {
            kHotWordApi.hotWordAdd(params)
        }, {
            callback(true)
        }, { _, _ ->
            callback(false)
        })
    }

    fun deleteHotWord(id: Int, callback: (Boolean) -> Unit) {
        val params = hashMapOf<String, Any?>(
            "id" to id,
        )
        loadHttp(viewModelScope, {
            kHotWordApi.hotWordDelete(params)
        }, {
            callback(true)
        }, { _, _ ->
            callback(false)
        })
    }

    /**
     * There is no callback, so the caller gets no result from the toggle.
     */
    fun switchHotWord(id: Int, isOpen: Boolean) {
        val params = hashMapOf<String, Any?>(
            "id" to id,
            "isOpen" to if (isOpen) 1 else 0,
        )
        loadHttp(viewModelScope, {
            kHotWordApi.hotWordSwitch(params)
        }, {
        }, { _, errorMsg ->

        })
    }

    fun addTempHotWord(sessionId: Int, hotWords: String, callback: (Boolean) -> Unit) {
        val params = hashMapOf<String, Any?>(
            "recordingId" to sessionId,
            "hotWords" to hotWords,
        )
        loadHttp(viewModelScope, {
            kHotWordApi.tempHotWordOpt(params)
        }, {
            callback(true)
        }, { _, _ ->
            callback(false)
        })
    }
}
