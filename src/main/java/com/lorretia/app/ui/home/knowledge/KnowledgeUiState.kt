/*
 * Knowledge screen states: loading, error with message, empty, or ready items with a show-more
 * flag.
 */
package com.lorretia.app.ui.home.knowledge

sealed class KnowledgeUiState {
    object Loading : KnowledgeUiState()
    data class Error(val msg:String) : KnowledgeUiState()
    data class Ready(val items:List<DatasetItem>, val showMore:Boolean): KnowledgeUiState()
    object Empty : KnowledgeUiState()
}
