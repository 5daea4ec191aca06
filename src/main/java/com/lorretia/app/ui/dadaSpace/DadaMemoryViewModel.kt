/*
 * Gathers everything the memory screen shows (memory switch, portrait, memory list, character and
 * occupation options) into one DadaMemoryState, and sends edits to the same API. Each edit reports
 * success as a Boolean. loadData starts one request per missing piece and counts them down, so its
 * callback runs once after the last request finishes. Character options come from a cache with a
 * queue of waiting callbacks, so callers that overlap share one request. Occupation options are
 * cached in a public field that loadData fills.
 */
package com.lorretia.app.ui.dadaSpace

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorretia.app.http.entity.DadaMemoryItemEntity
import com.lorretia.app.http.entity.DadaOptionEntity
import com.lorretia.app.http.entity.DadaPartnersMemoryEntity
import com.lorretia.app.http.entity.DadaPortraitEntity
import com.lorretia.app.http.kDadaApi
import com.lorretia.app.http.loadHttp

class DadaMemoryViewModel : ViewModel() {

    /**
     * True while a character-option request is running; calls made meanwhile only queue their
     * callback.
     */
    private var isLoadingCharacterOptions = false
    /**
     * Empty means not loaded yet; a failed or empty response never overwrites a non-empty cache.
     */
    private var characterOptionsCache: List<DadaOptionEntity> = emptyList()
    var occupationOptionsCache: List<DadaOptionEntity> = emptyList()
    /**
     * Callers waiting on the request in flight; each receives the same list, and the queue is
     * emptied when the request ends.
     */
    private val characterOptionCallbacks = mutableListOf<(List<DadaOptionEntity>) -> Unit>()

    fun loadCharacterOptions(
        forceReload: Boolean = false,
        callback: (List<DadaOptionEntity>) -> Unit
    ) {
        if (!forceReload && characterOptionsCache.isNotEmpty()) {
            callback(characterOptionsCache)
            return
        }

        // The callback is queued before the in-flight check, so a call made during a fetch is
        // answered by that fetch and not dropped.
        characterOptionCallbacks.add(callback)
        if (isLoadingCharacterOptions) {
            return
        }

        isLoadingCharacterOptions = true
        viewModelScope.loadHttp(
            { kDadaApi.userCharacterRawList() },
            { response ->
                val options = mapCharacterRawOptions(response)
                // An empty response keeps the old cache, so a forced reload that returns [] still
                // hands callers the previous list.
                if (options.isNotEmpty()) {
                    characterOptionsCache = options
                }
                val result = characterOptionsCache
                // The queue is copied and cleared and the flag reset before any callback runs, so
                // a callback that calls loadCharacterOptions again starts a new request and does
                // not append to the list being iterated.
                val callbacks = characterOptionCallbacks.toList()
                characterOptionCallbacks.clear()
                isLoadingCharacterOptions = false
                callbacks.forEach { it(result) }
            },
            { _, _ ->
                val result = characterOptionsCache
                val callbacks = characterOptionCallbacks.toList()
                characterOptionCallbacks.clear()
                isLoadingCharacterOptions = false
                callbacks.forEach { it(result) }
            },
            false
        )
    }

    /**
     * For example, [" a ", "", "b"] gives two options, "a" and "b", with the trimmed text in all
     * three fields; a null response gives an empty list.
     */
    private fun mapCharacterRawOptions(response: List<String>?): List<DadaOptionEntity> {
        return (response ?: emptyList()).mapNotNull { raw ->
            val value = raw.trim()
            if (value.isEmpty()) {
                null
            } else {
                DadaOptionEntity(value, value, value)
            }
        }
    }

    fun loadData(callback: (DadaMemoryState) -> Unit) {
        var memorySwitch: DadaPartnersMemoryEntity? = null
        var portrait: DadaPortraitEntity? = null
        var memoryList: List<DadaMemoryItemEntity> = emptyList()
        // Cached option lists are used as they are and skip their request: with both caches filled
        // pendingCount starts at 3, with both empty at 5.
        var characterOptions = characterOptionsCache
        var occupationOptions = occupationOptionsCache
        // Requests still outstanding; the callback fires once all of them have finished.
        var pendingCount = 3 +
            (if (characterOptionsCache.isEmpty()) 1 else 0) +
            (if (occupationOptionsCache.isEmpty()) 1 else 0)

        // Each success and error handler below calls this once, so the state is built only after
        // the last pending request reports.
        fun finishOne() {
            pendingCount--
            if (pendingCount == 0) {
                callback(
                    DadaMemoryState(
                        memorySwitch,
                        portrait,
                        memoryList,
                        characterOptions,
                        occupationOptions
                    )
                )
            }
        }

        viewModelScope.loadHttp(
            { kDadaApi.partnersMemoryQry() },
            { response ->
                memorySwitch = response
                finishOne()
            },
            { _, _ ->
                finishOne()
            },
            false
        )

        viewModelScope.loadHttp(
            { kDadaApi.getPortrait() },
            { response ->
                portrait = response
                finishOne()
            },
            { _, _ ->
                finishOne()
            },
            false
        )

        viewModelScope.loadHttp(
            { kDadaApi.memoryList() },
            { response ->
                memoryList = response ?: emptyList()
                finishOne()
            },
            { _, _ ->
                finishOne()
            },
            false
        )

        if (characterOptionsCache.isEmpty()) {
            // If a character request is already running, this callback joins its queue and still
            // counts down once.
            loadCharacterOptions(forceReload = true) { options ->
                characterOptions = options
                finishOne()
            }
        }

        if (occupationOptionsCache.isEmpty()) {
            viewModelScope.loadHttp(
                { kDadaApi.occupationList() },
                { response ->
                    occupationOptions = response ?: occupationOptionsCache
                    occupationOptionsCache = occupationOptions
                    finishOne()
                },
                { _, _ ->
                    occupationOptions = occupationOptionsCache
                    finishOne()
                },
                false
            )
        }
    }

    fun updateMemorySwitch(closeMemory: Int, callback: (Boolean) -> Unit) {
        viewModelScope.loadHttp(
            { kDadaApi.partnersMemoryUpdate(hashMapOf<String, Any>("closeMemory" to closeMemory)) },
            { callback(true) },
            { _, _ -> callback(false) }
        )
    }

    fun updatePortrait(
        aiCallName: String? = null,
        character: String? = null,
        occupation: String? = null,
        callback: (Boolean) -> Unit
    ) {
        val params = HashMap<String, Any>()
        // Blank or null fields are left out, so only the non-blank values are sent.
        if (!aiCallName.isNullOrBlank()) params["aiCallName"] = aiCallName
        if (!character.isNullOrBlank()) params["character"] = character
        if (!occupation.isNullOrBlank()) params["occupation"] = occupation

        // With no non-blank field the callback gets false and no request is made.
        if (params.isEmpty()) {
            callback(false)
            return
        }

        viewModelScope.loadHttp(
            { kDadaApi.modifyPortrait(params) },
            { callback(true) },
            { _, _ -> callback(false) }
        )
    }

    fun addMemory(content: String, callback: (Boolean) -> Unit) {
        viewModelScope.loadHttp(
            { kDadaApi.memoryAdd(hashMapOf<String, Any>("content" to content)) },
            { callback(true) },
            { _, _ -> callback(false) }
        )
    }

    fun updateMemory(id: Int, content: String, callback: (Boolean) -> Unit) {
        // Sends the id and the new content together in one map.
        viewModelScope.loadHttp(
            { kDadaApi.memoryUpdate(hashMapOf<String, Any>("id" to id, "content" to content)) },
            { callback(true) },
            { _, _ -> callback(false) }
        )
    }

    fun deleteMemory(id: Int, callback: (Boolean) -> Unit) {
        viewModelScope.loadHttp(
            { kDadaApi.memoryDelete(hashMapOf<String, Any>("id" to id)) },
            { callback(true) },
            { _, _ -> callback(false) }
        )
    }
}
