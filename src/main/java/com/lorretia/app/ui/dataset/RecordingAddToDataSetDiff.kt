/*
 * Turns an edited data set selection into the keys to add and the keys to remove.
 */
package com.lorretia.app.ui.dataset

/** 差集：新选中的数据集 key 为 addKeys，取消选中的为 deleteKeys（空 key 忽略）。 */
object RecordingAddToDataSetDiff {

    data class Result(
        val addKeys: List<String>,
        val deleteKeys: List<String>,
    ) {
        val isEmpty: Boolean get() = addKeys.isEmpty() && deleteKeys.isEmpty()
    }

    fun compute(
        selectedIds: Set<Int>,
        initialIds: Set<Int>,
        keyById: Map<Int, String>,
    ): Result {
        // Ids missing from keyById or mapped to an empty key are dropped: selected {1,2}, initial
        // {2,3} and keys {1:"a",3:""} give add ["a"] and delete [].
        val addKeys = (selectedIds - initialIds).mapNotNull { keyById[it]?.takeIf { k -> k.isNotEmpty() } }
        val deleteKeys = (initialIds - selectedIds).mapNotNull { keyById[it]?.takeIf { k -> k.isNotEmpty() } }
        return Result(addKeys = addKeys.toList(), deleteKeys = deleteKeys.toList())
    }
}
