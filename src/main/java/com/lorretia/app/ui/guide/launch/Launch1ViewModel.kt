/*
 * Drives a two-line typewriter animation: one coroutine reveals line1, then line2, one character
 * at a time into a StateFlow, and then marks the state finished. A generation counter shared by
 * startTypewriterIfIdle, reset and typeLine lets a newer start or a reset stop an older run
 * between characters. Every third typed character also bumps a tick counter in the state.
 */
package com.lorretia.app.ui.guide.launch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 接入页「两行打字机」状态机：line1 → line2 → finished。
 */
class Launch1ViewModel : ViewModel() {

    private val _state = MutableStateFlow(TypewriterState())
    val state: StateFlow<TypewriterState> = _state.asStateFlow()

    private var job: Job? = null
    /**
     * Bumped by each start and reset; a run whose captured value no longer matches stops writing
     * state.
     */
    private var generation = 0

    /**
     * 启动打字机：若该 VM 上的打字任务仍在 Active 且 [TypewriterState.started] 为 true，则不重复启动。
     */
    fun startTypewriterIfIdle(line1: String, line2: String) {
        val activeJob = job?.isActive == true
        // Skips only when a job is still active and that run has already set started.
        if (activeJob && _state.value.started) return

        val g = ++generation
        job?.cancel()
        job = viewModelScope.launch {
            _state.value = TypewriterState(started = true)
            typeLine(g, line1) { text ->
                _state.value = _state.value.copy(line1Typed = text)
            }
            // Stops before line2 if a newer run or a reset has taken over.
            if (g != generation) return@launch
            typeLine(g, line2) { text ->
                _state.value = _state.value.copy(line2Typed = text)
            }
            if (g == generation) {
                _state.value = _state.value.copy(finished = true)
            }
        }
    }

    fun reset() {
        generation++
        job?.cancel()
        job = null
        _state.value = TypewriterState()
    }

    override fun onCleared() {
        super.onCleared()
        reset()
    }

    private suspend fun typeLine(g: Int, text: String, onTyped: (String) -> Unit) {
        var hapticCounter = 0
        for (i in text.indices) {
            if (g != generation) return
            onTyped(text.substring(0, i + 1))
            hapticCounter++
            // 每输入 N 个字符触发一次触感
            if (hapticCounter >= HAPTIC_EVERY_N_CHARS) {
                hapticCounter = 0
                _state.value = _state.value.copy(hapticTick = _state.value.hapticTick + 1)
            }
            // Random pause of 16 to 33 ms inclusive per character, since the upper bound of
            // nextLong is exclusive.
            delay(kotlin.random.Random.nextLong(MIN_DELAY_MS, MAX_DELAY_MS + 1))
        }
    }

    private companion object {
        const val MIN_DELAY_MS = 16L
        const val MAX_DELAY_MS = 33L
        const val HAPTIC_EVERY_N_CHARS = 3
    }
}
