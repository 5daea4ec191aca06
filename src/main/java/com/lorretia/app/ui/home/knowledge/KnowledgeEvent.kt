/*
 * One-shot actions sent through KnowledgeBaseViewModel.emit; only the detail action carries the
 * clicked item.
 */
package com.lorretia.app.ui.home.knowledge

sealed class KnowledgeEvent {
    object OpenDatasetMore : KnowledgeEvent()

    object OpenDatasetCreate : KnowledgeEvent()

    object OpenChatDataSet : KnowledgeEvent()

    /** 点击列表项，携带被点击的 [item]。 */
    data class OpenDatasetDetail(val item: DatasetItem) : KnowledgeEvent()
}
