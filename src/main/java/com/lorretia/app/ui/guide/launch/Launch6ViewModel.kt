/*
 * Holds the state of a setup screen where the user enters a nickname and picks a character option
 * and an occupation option, exposed as a StateFlow of Launch6UiState. loadInitialData fills the
 * screen from the saved portrait and the occupation list. loadCharacterOptions fetches the
 * character list, caches it and merges callers that arrive while a request is running. The select
 * and submit methods change state first and then save through updatePortrait, which reports
 * success or failure to its caller through a Boolean callback.
 */
package com.lorretia.app.ui.guide.launch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorretia.app.http.entity.DadaOptionEntity
import com.lorretia.app.http.entity.DadaPortraitEntity
import com.lorretia.app.http.kDadaApi
import com.lorretia.app.http.loadHttp
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class Launch6ViewModel : ViewModel() {

    private val _state = MutableStateFlow(Launch6UiState())
    val state: StateFlow<Launch6UiState> = _state.asStateFlow()

    /**
     * An empty cache counts as not loaded, so an empty list from the server leads to a new request
     * on the next call.
     */
    private var characterOptionsCache: List<DadaOptionEntity> = emptyList()
    private var occupationOptionsCache: List<DadaOptionEntity> = emptyList()
    /**
     * Allows only one character-list request at a time; both the success and failure branches
     * reset it.
     */
    private var isLoadingCharacterOptions = false

    // Callbacks waiting for the pending character option request
    private val characterOptionCallbacks = mutableListOf<(List<DadaOptionEntity>) -> Unit>()

    /**
     * The portrait and occupation requests run independently; a failed portrait request is ignored
     * and leaves the state unchanged.
     */
    fun loadInitialData() {
        loadHttp(
            viewModelScope,
            { kDadaApi.getPortrait() },
            { portrait ->
                applyPortrait(portrait)
            },
            { _, _ -> }
        )

        if (occupationOptionsCache.isNotEmpty()) {
            _state.update {
                it.copy(occupationOptions = occupationOptionsCache, isLoadingOccupationOptions = false)
            }
        } else {
            _state.update { it.copy(isLoadingOccupationOptions = true) }
            loadHttp(
                viewModelScope,
                { kDadaApi.occupationList() },
                { list ->
                    val occupationList = list ?: emptyList()
                    occupationOptionsCache = occupationList
                    _state.update {
                        it.copy(
                            occupationOptions = occupationList,
                            isLoadingOccupationOptions = false
                        )
                    }
                },
                { _, _ ->
                    _state.update { it.copy(isLoadingOccupationOptions = false) }
                }
            )
        }
    }

    fun loadCharacterOptions(
        forceReload: Boolean = false,
        callback: (List<DadaOptionEntity>) -> Unit
    ) {
        // A second caller that arrives while a request is running is queued at the next step and
        // returns at the isLoadingCharacterOptions check; when the request ends, both callers
        // receive the same list.
        if (!forceReload && characterOptionsCache.isNotEmpty()) {
            _state.update {
                it.copy(mbtiOptions = characterOptionsCache, isLoadingMBTIOptions = false)
            }
            callback(characterOptionsCache)
            return
        }
        characterOptionCallbacks.add(callback)

        if (isLoadingCharacterOptions) return
        isLoadingCharacterOptions = true

        _state.update { it.copy(isLoadingMBTIOptions = true) }
        loadHttp(
            viewModelScope,
            { kDadaApi.userCharacterRawList() },
            { list ->
                val options = mapCharacterRawOptions(list)
                // An empty or null response does not replace a list that is already cached, so a
                // forced reload that returns nothing still delivers the old options.
                if (options.isNotEmpty()) {
                    characterOptionsCache = options
                }
                val resultOptions = characterOptionsCache
                _state.update {
                    it.copy(mbtiOptions = resultOptions, isLoadingMBTIOptions = false)
                }
                // The queue is copied and cleared and the flag reset before any callback runs, so
                // a callback that calls loadCharacterOptions again starts a new request instead of
                // being dropped.
                val callbacks = characterOptionCallbacks.toList()
                characterOptionCallbacks.clear()
                isLoadingCharacterOptions = false
                callbacks.forEach { callback -> callback(resultOptions) }
            },
            { _, _ ->
                val resultOptions = characterOptionsCache
                _state.update {
                    it.copy(mbtiOptions = resultOptions, isLoadingMBTIOptions = false)
                }
                val callbacks = characterOptionCallbacks.toList()
                characterOptionCallbacks.clear()
                isLoadingCharacterOptions = false
                callbacks.forEach { callback -> callback(resultOptions) }
            }
        )
    }

    fun onNicknameChanged(text: String) {
        // For example, a 12-character input keeps its first 10 characters.
        val limited = text.take(MAX_NICKNAME_LENGTH)
        _state.update { it.copy(nickname = limited) }
    }

    fun selectMbti(option: DadaOptionEntity, onError: (String) -> Unit = {}) {
        // Falls back to displayName when the option has no value.
        val value = option.value ?: option.displayName()
        // Optimistic update: the new value shows at once and is restored to oldRaw only if saving
        // fails while it is still the selected value.
        val oldRaw = _state.value.selectedMbtiValue
        _state.update { it.copy(selectedMbtiValue = value) }
        updatePortrait(character = value) { success ->
            if (!success) {
                _state.update {
                    // Rolls back only if no newer selection was made while this save was running,
                    // so a later choice is not overwritten.
                    if (it.selectedMbtiValue == value) it.copy(selectedMbtiValue = oldRaw) else it
                }
                onError("保存失败，请稍后重试")
            }
        }
    }

    /**
     * Follows the same optimistic update and rollback as selectMbti, applied to the occupation
     * field.
     */
    fun selectIndustry(option: DadaOptionEntity, onError: (String) -> Unit = {}) {
        val value = option.value ?: option.displayName()
        val oldRaw = _state.value.selectedIndustryValue
        _state.update { it.copy(selectedIndustryValue = value) }
        updatePortrait(occupation = value) { success ->
            if (!success) {
                _state.update {
                    if (it.selectedIndustryValue == value) it.copy(selectedIndustryValue = oldRaw) else it
                }
                onError("保存失败，请稍后重试")
            }
        }
    }

    fun submitNickname() {
        val nickname = _state.value.nickname.trim()
        if (nickname.isBlank()) return
        // The save result is ignored here.
        updatePortrait(aiCallName = nickname) {}
    }

    /**
     * onComplete runs right away when the nickname is blank; otherwise it runs after the save,
     * whether or not the save succeeded.
     */
    fun finalizeAndSubmit(onComplete: () -> Unit) {
        val nickname = _state.value.nickname.trim()
        if (nickname.isBlank()) {
            onComplete()
            return
        }
        updatePortrait(aiCallName = nickname) {
            onComplete()
        }
    }

    /**
     * Each non-blank trimmed string becomes an option, using the same text for all three
     * constructor arguments.
     */
    private fun mapCharacterRawOptions(list: List<String>?): List<DadaOptionEntity> {
        return (list ?: emptyList()).mapNotNull { raw ->
            val text = raw.trim()
            if (text.isEmpty()) null else DadaOptionEntity(text, text, text)
        }
    }

    /**
     * Prefers aiCallName over name, personality over character, and occupation over industry. Only
     * non-blank values replace current state, so a non-blank saved nickname overwrites one typed
     * before the response arrives.
     */
    private fun applyPortrait(portrait: DadaPortraitEntity?) {
        if (portrait == null) return
        val nickname = portrait.aiCallName ?: portrait.name
        val mbtiValue = portrait.personality ?: portrait.character
        val industryValue = portrait.occupation ?: portrait.industry

        _state.update { state ->
            state.copy(
                nickname = nickname?.takeIf { it.isNotBlank() } ?: state.nickname,
                selectedMbtiValue = mbtiValue?.takeIf { it.isNotBlank() } ?: state.selectedMbtiValue,
                selectedIndustryValue = industryValue?.takeIf { it.isNotBlank() }
                    ?: state.selectedIndustryValue
            )
        }
    }

    private fun updatePortrait(
        aiCallName: String? = null,
        character: String? = null,
        occupation: String? = null,
        callback: (Boolean) -> Unit
    ) {
        // Only non-blank arguments become keys; for example, character = "X" sends only
        // {"character": "X"}.
        val params = hashMapOf<String, Any>()
        aiCallName?.takeIf { it.isNotBlank() }?.let { params["aiCallName"] = it }
        character?.takeIf { it.isNotBlank() }?.let { params["character"] = it }
        occupation?.takeIf { it.isNotBlank() }?.let { params["occupation"] = it }

        // With nothing to send, this reports failure without a request, so choosing an option
        // whose value is blank makes the select methods roll back and call onError.
        if (params.isEmpty()) {
            callback(false)
            return
        }

        loadHttp(
            viewModelScope,
            { kDadaApi.modifyPortrait(params) },
            { callback(true) },
            { _, _ -> callback(false) }
        )
    }

    private companion object {
        /**
         * Limits the nickname length in characters, as applied by onNicknameChanged.
         */
        const val MAX_NICKNAME_LENGTH = 10
    }
}
