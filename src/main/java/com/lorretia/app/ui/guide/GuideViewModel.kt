/*
 * Holds the guide's toolbar state and turns button actions into navigation events. onPageSelected
 * replaces uiState with the ToolbarConfig values for that page. goNext, goBack, skipToProfilePage
 * and finishGuide each emit one GuideEvent for a collector to carry out. silentLoginDone is a
 * separate flag that onSilentLoginCompleted sets.
 */
package com.lorretia.app.ui.guide

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class GuideViewModel : ViewModel() {
    /**
     * Equals LaunchPagerAdapter's item count and the indices 0 to 5 that ToolbarConfig maps.
     */
    val pageCount: Int = 6

    private val _uiState = MutableStateFlow(GuideUiState())
    val uiState: StateFlow<GuideUiState> = _uiState.asStateFlow()

    /**
     * With no replay and DROP_OLDEST, emit never suspends. Events emitted while nothing collects
     * are lost, and a fifth pending event pushes out the oldest.
     */
    private val _events = MutableSharedFlow<GuideEvent>(
        extraBufferCapacity = 4,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val events: SharedFlow<GuideEvent> = _events.asSharedFlow()

    private val _silentLoginDone = MutableStateFlow(false)
    val silentLoginDone: StateFlow<Boolean> = _silentLoginDone.asStateFlow()

    /**
     * An index outside 0 to 5 yields ToolbarConfig's fallback, which hides back, progress and
     * skip.
     */
    fun onPageSelected(index: Int) {
        val config = ToolbarConfig.forPage(index)
        _uiState.value = GuideUiState(
            page = index,
            progress = config.progress,
            backVisible = config.backVisible,
            progressVisible = config.progressVisible,
            skipVisible = config.skipVisible,
        )
    }

    fun goNext() {
        viewModelScope.launch { _events.emit(GuideEvent.NavigateNext) }
    }

    fun goBack() {
        viewModelScope.launch { _events.emit(GuideEvent.NavigateBack) }
    }

    fun skipToProfilePage() {
        viewModelScope.launch { _events.emit(GuideEvent.SkipToProfilePage) }
    }

    fun finishGuide() {
        viewModelScope.launch { _events.emit(GuideEvent.FinishToHome) }
    }

    /**
     * A failure leaves the flag unchanged, so once true it stays true.
     */
    fun onSilentLoginCompleted(success: Boolean) {
        if (success) _silentLoginDone.value = true
    }
}
