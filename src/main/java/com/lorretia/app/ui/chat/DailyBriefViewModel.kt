package com.lorretia.app.ui.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorretia.app.http.entity.BriefingScheduleListModel
import com.lorretia.app.http.entity.BriefingTodoListModel
import com.lorretia.app.http.entity.DailyBriefModel
import com.lorretia.app.http.entity.DailyBriefPrefill
import com.lorretia.app.http.kDadaApi
import com.lorretia.app.http.kTodoApi
import com.lorretia.app.http.loadHttp
import com.lorretia.app.utils.LogReport
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * 每日简报卡片聚合 VM：简报、日程、待办、陪伴天数与火炬状态。
 */
class DailyBriefViewModel : ViewModel() {

    /**
     * briefLoaded and loaded are set only by the brief request. Each section's loaded flag turns
     * true on success and on failure alike, so the UI can stop waiting even when a request fails.
     */
    data class UiState(
        val brief: DailyBriefModel? = null,
        val scheduleList: BriefingScheduleListModel? = null,
        val todoList: BriefingTodoListModel? = null,
        val companionDays: Int = 0,
        val torchStatusCode: Int? = null,
        val loaded: Boolean = false,
        val briefLoaded: Boolean = false,
        val scheduleLoaded: Boolean = false,
        val todoLoaded: Boolean = false
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asStateFlow()

    /**
     * The spare buffer lets tryEmit in finishTodo succeed without suspending while up to four
     * messages wait for slow collectors.
     */
    private val _toast = MutableSharedFlow<String>(extraBufferCapacity = 4)
    val toast = _toast.asSharedFlow()

    /**
     * Requests run concurrently. Because each success or failure handler copies only its own
     * fields, a late response never clears another section's data.
     */
    fun load() {
        requestBrief()
        requestSchedule()
        requestTodo()
        requestCompanion()
        requestTorch()
    }

    private fun requestBrief() {
        // On failure the brief keeps its previous value but the loaded flags are still raised.
        viewModelScope.loadHttp({ kDadaApi.todayAiBriefing() }, { data ->
            _uiState.update { it.copy(brief = data, loaded = true, briefLoaded = true) }
        }, { _, _ ->
            _uiState.update { it.copy(loaded = true, briefLoaded = true) }
        }, false)
    }

    private fun requestSchedule() {
        viewModelScope.loadHttp({ kDadaApi.todayScheduleList() }, { data ->
            _uiState.update { it.copy(scheduleList = data, scheduleLoaded = true) }
        }, { _, msg ->
            _uiState.update { it.copy(scheduleLoaded = true) }
            LogReport.Error("DailyBrief todayScheduleList failed: " + msg)
        }, false)
    }

    private fun requestTodo() {
        viewModelScope.loadHttp({ kDadaApi.todayTodoList() }, { data ->
            _uiState.update { it.copy(todoList = data, todoLoaded = true) }
        }, { _, msg ->
            _uiState.update { it.copy(todoLoaded = true) }
            LogReport.Error("DailyBrief todayTodoList failed: " + msg)
        }, false)
    }

    private fun requestCompanion() {
        // A null entity or missing companyDays yields 0. On failure the earlier companionDays
        // value is kept.
        viewModelScope.loadHttp({ kDadaApi.partnersInfoQry() }, { entity ->
            _uiState.update { it.copy(companionDays = entity?.companyDays ?: 0) }
        }, { _, msg ->
            LogReport.Error("DailyBrief partnersInfoQry failed: " + msg)
        }, false)
    }

    private fun requestTorch() {
        // On failure torchStatusCode stays as before, which is null until some call succeeds.
        viewModelScope.loadHttp({ kDadaApi.partnersUserStatus() }, { entity ->
            _uiState.update { it.copy(torchStatusCode = entity?.statusCode) }
        }, { _, msg ->
            LogReport.Error("DailyBrief partnersUserStatus failed: " + msg)
        }, false)
    }

    fun finishTodo(id: Int) {
        viewModelScope.loadHttp(
            { kTodoApi.finishOrNo(mapOf("id" to id, "aiHjTodoState" to "finished")) },
            {
                _toast.tryEmit("已完成")
                requestTodo()
                requestBrief()
            },
            showErrorToast = true
        )
    }

    /**
     * 解析预填的简报 JSON，成功后立即填充 UI State 并返回 true，不发任何 HTTP。
     * 解析失败或 prefilled 全空时返回 false。
     */
    fun applyPrefilled(json: String?): Boolean {
        // Returns early without touching state, so a caller can fall back to load().
        if (json.isNullOrBlank()) return false
        // Malformed JSON and a parse result of null both end in false.
        val prefill = try {
            Gson().fromJson(json, DailyBriefPrefill::class.java)
        } catch (_: Exception) {
            null
        } ?: return false

        // Any one of these fields is enough. For example, JSON holding only aiStatus and
        // cutoffTime gives false, and nothing is applied.
        val hasBrief = !prefill.keyReminderContent.isNullOrBlank() ||
            !prefill.companionMessageContent.isNullOrBlank() ||
            !prefill.scheduleList.isNullOrEmpty() ||
            !prefill.todoList.isNullOrEmpty() ||
            prefill.scheduleTotal != null ||
            prefill.todoTotal != null ||
            prefill.companionDays != null
        if (!hasBrief) return false

        _uiState.update {
            it.copy(
                brief = DailyBriefModel(
                    cutoffTime = prefill.cutoffTime,
                    keyReminderContent = prefill.keyReminderContent,
                    keyReminderTags = prefill.keyReminderTags?.toMutableList(),
                    meetingTipContent = prefill.meetingTipContent,
                    todoTipContent = prefill.todoTipContent,
                    companionMessageContent = prefill.companionMessageContent,
                    aiStatus = prefill.aiStatus
                ),
                scheduleList = BriefingScheduleListModel(
                    scheduleTotal = prefill.scheduleTotal,
                    list = prefill.scheduleList
                ),
                todoList = BriefingTodoListModel(
                    todoTotal = prefill.todoTotal,
                    list = prefill.todoList?.toMutableList()
                ),
                companionDays = prefill.companionDays ?: 0,
                loaded = true,
                briefLoaded = true,
                scheduleLoaded = true,
                todoLoaded = true
            )
        }
        return true
    }
}
