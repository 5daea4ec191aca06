/*
 * Immutable guide-page state: nickname, MBTI and occupation option lists with their loading flags,
 * and chosen values, defaulting to empty or false.
 */
package com.lorretia.app.ui.guide.launch

import com.lorretia.app.http.entity.DadaOptionEntity

data class Launch6UiState(
    val nickname: String = "",
    val mbtiOptions: List<DadaOptionEntity> = emptyList(),
    val occupationOptions: List<DadaOptionEntity> = emptyList(),
    val isLoadingMBTIOptions: Boolean = false,
    val isLoadingOccupationOptions: Boolean = false,
    val selectedMbtiValue: String = "",
    val selectedIndustryValue: String = ""
)
