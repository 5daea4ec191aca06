/*
 * One data set row offered when adding a recording, with its selection state.
 */
package com.lorretia.app.ui.dataset

data class RecordingAddToDataSetItem(
    val id: Int,
    val datasetKey: String,
    val name: String,
    val coverUrl: String?,
    val checked: Boolean,
)
