package com.lorretia.app.ui.home.dada

/**
 * Every field has a default, so a no-argument call gives the starting state with page index 1 and
 * all three sections Loading; the data class's copy derives changed states.
 */
data class DDMainUiState(
    val homePageIndex: Int = 1,
    val selectedTab: HomeTab = HomeTab.WORKSPACE,
    val greeting: String = "",
    val subtitle: String = "",
    val randomQuery: String? = null,
    val isRecording: Boolean = false,
    val recordingPaused: Boolean = false,
    val inputAudioMode: Boolean = false,
    val scheduleTab: ScheduleTodoTab = ScheduleTodoTab.SCHEDULE,
    val schedule: ScheduleSection = ScheduleSection.Loading,
    val todo: TodoSection = TodoSection.Loading,
    val latestFiles: LatestFileSection = LatestFileSection.Loading
)
